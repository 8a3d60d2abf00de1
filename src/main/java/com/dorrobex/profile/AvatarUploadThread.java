/*
 * Uploads an avatar image file as a multipart POST on a background thread and reports the outcome
 * to the caller's Handler as a bare message code. run builds a fresh HTTP client and sends the
 * file together with the current session uid. It posts message 101 on an HTTP 200 and 102 when
 * there is no usable response, then deletes the local file.
 */
package com.dorrobex.profile;

import android.os.Handler;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

import com.dorrobex.AppConfig;
import com.dorrobex.UserSession;
import com.common.util.DateUtil;

/**
 * This Thread was created to 上传头像
 */
final class AvatarUploadThread extends Thread {
	/**
	 * Local image to send; it is deleted after the attempt whether or not the upload succeeded.
	 */
	private File avatarFile;
	private Handler handler;

	public AvatarUploadThread(File avatarFile, Handler handler) {
		this.avatarFile = avatarFile;
		this.handler = handler;
	}

	@Override
	public final void run() {
		BasicHttpParams httpParameters = new BasicHttpParams();
		// Allows 10 s to connect and 30 s without data while waiting on the response.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
		HttpConnectionParams.setSoTimeout(httpParameters, 30000);
		HttpProtocolParams.setContentCharset(httpParameters, "UTF-8");
		ConnManagerParams.setTimeout(httpParameters, 10000L);// Conn超时
		HttpClient client = new DefaultHttpClient(httpParameters);
		client.getParams().setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
		HttpPost post = new HttpPost(AppConfig.uploadAvatarUrl);
		post.setHeader("User-Agent", DateUtil.userAgent());
		HttpResponse resp = null;
		// Any exception while building or sending the request is swallowed, leaving resp null so
		// the check below reports 102.
		try {
			MultipartEntity entity = new MultipartEntity();
			entity.addPart("avatar", new FileBody(avatarFile));
			entity.addPart("uid", new StringBody(String.valueOf(UserSession.uid), Charset.defaultCharset()));
			post.setEntity(entity);
			resp = client.execute(post);
		} catch (Exception e) {
		}

		if (resp == null || resp.getStatusLine() == null || resp.getStatusLine().getStatusCode() != HttpStatus.SC_OK
				|| handler == null) {
			handler.sendEmptyMessage(102);
		} else {
			handler.sendEmptyMessage(101);
		}

		// The file is removed only after the result message is queued, so a receiver cannot rely
		// on still reading it.
		if (avatarFile != null && avatarFile.exists()) {
			avatarFile.delete();
			avatarFile = null;
		}
	}
}

package com.dorrobex.profile;

import android.os.Handler;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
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
	 * The image file to send, deleted after the attempt whatever the outcome.
	 */
	private File f;
	private Handler h;

	/**
	 * The handler receives 101 on HTTP 200 and 102 on any other result.
	 */
	public AvatarUploadThread(File f, Handler h) {
		this.f = f;
		this.h = h;
	}

	@Override
	public final void run() {
		// Connect and pool waits are capped at 10 s, reads at 30 s, so a stalled upload ends the
		// thread within bounded time.
		BasicHttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
		HttpConnectionParams.setSoTimeout(httpParameters, 30000);
		HttpProtocolParams.setContentCharset(httpParameters, "UTF-8");
		ConnManagerParams.setTimeout(httpParameters, 10000L);// Conn超时
		HttpClient hc = new DefaultHttpClient(httpParameters);
		hc.getParams().setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
		HttpPost hp = new HttpPost(AppConfig.uploadAvatarUrl);
		hp.setHeader("User-Agent", DateUtil.userAgent());
		HttpResponse resp = null;
		// Any exception leaves resp null, which the check below reports as failure (102).
		try {
			MultipartEntity me = new MultipartEntity();
			me.addPart("avatar", new FileBody(f));
			me.addPart("uid", new StringBody(String.valueOf(UserSession.uid), Charset.defaultCharset()));
			hp.setEntity(me);
			resp = hc.execute(hp);
		} catch (Exception e) {
		}

		// Only status 200 counts as success; a missing response or status line is treated as
		// failure.
		if (resp == null || resp.getStatusLine() == null || resp.getStatusLine().getStatusCode() != 200
				|| h == null) {
			h.sendEmptyMessage(102);
		} else {
			h.sendEmptyMessage(101);
		}

		// The file is removed once the request has finished, so it is never reused for a second
		// upload.
		if (f != null && f.exists()) {
			f.delete();
			f = null;
		}
	}
}

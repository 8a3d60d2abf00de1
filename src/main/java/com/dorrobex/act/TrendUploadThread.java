/*
 * Publishes a draft trend from a background thread. It scales the photo to a temporary JPEG, sends
 * it with the user id and text as a multipart HTTP POST, and reports through the handler. With a
 * connection it brackets the request with 106 and 107. Every run then posts 108 after an HTTP 200
 * reply or 109 otherwise, 200 ms later. A successful upload also increments a stored total in
 * private preferences, and any remaining temporary file is deleted at the end.
 */
package com.dorrobex.act;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.dorrobex.AichengApp;
import com.dorrobex.AppConfig;
import com.dorrobex.NetReceiver;
import com.common.entity.TrendEntity;
import com.common.util.BitmapUtil;
import com.common.util.DateUtil;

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
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Upload thread
 */
final class TrendUploadThread extends Thread {

	/**
	 * trend to publish
	 */
	private TrendEntity draft;

	/**
	 * handler
	 */
	private Handler handler;

	/**
	 * Constructs upload thread
	 * 
	 * @param draft
	 *            trend to publish
	 * @param handler
	 *            handler
	 */
	public TrendUploadThread(TrendEntity draft, Handler handler) {
		this.draft = draft;
		this.handler = handler;
	}

	@Override
	public final void run() {
		File scaledFile = null;
		// Starts false, so an offline run skips the request and ends with message 109.
		boolean uploadSuccess = false;
		if (NetReceiver.connected) {
			// Posted before any work, so the screen can show progress while the photo is scaled
			// and sent.
			handler.sendEmptyMessage(106);
			try {
				// scale image
				scaledFile = BitmapUtil.saveScaledJpeg(draft.photo);

				// Http POST
				BasicHttpParams httpParams = new BasicHttpParams();
				// Timeouts are 10 s to connect, 30 s of socket inactivity while reading, and 10 s
				// to obtain a connection from the manager.
				HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
				HttpConnectionParams.setSoTimeout(httpParams, 30000);
				HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
				ConnManagerParams.setTimeout(httpParams, 10000);
				HttpClient httpClient = new DefaultHttpClient(httpParams);
				httpClient.getParams().setParameter(
						CoreProtocolPNames.PROTOCOL_VERSION,
						HttpVersion.HTTP_1_1);

				HttpPost httpPost = null;
				MultipartEntity multipartEntity = new MultipartEntity();
				if (scaledFile != null && scaledFile.exists()) {
					multipartEntity.addPart("photo", new FileBody(scaledFile));
					httpPost = new HttpPost(AppConfig.trendUrl);
				} else {
					httpPost = new HttpPost(AppConfig.trendTextUrl);
				}

				httpPost.setHeader("User-Agent", DateUtil.userAgent());
				// The text parts use the platform default charset, not the UTF-8 set on the client
				// parameters.
				multipartEntity.addPart("uid", new StringBody(
						String.valueOf(draft.userId), Charset.defaultCharset()));
				multipartEntity.addPart("msg", new StringBody(draft.msg,
						Charset.defaultCharset()));
				httpPost.setEntity(multipartEntity);

				// Post request
				HttpResponse postResp = httpClient.execute(httpPost);
				// Only status 200 counts; any other status, including other 2xx codes, reports
				// failure, and the body is never read.
				if (postResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					uploadSuccess = true;
				} else {
					uploadSuccess = false;
				}
			} catch (Exception e) {
				// Any exception from scaling, building the request or the network becomes a failed
				// upload instead of ending the thread.
				uploadSuccess = false;
			} finally {
				// Sent after success, failure and exception alike, so the progress shown by 106 is
				// always dismissed.
				handler.sendEmptyMessage(107);
			}
		}

		if (uploadSuccess) {
			SharedPreferences preferences = AichengApp.instance
					.getSharedPreferences("trend_add", Context.MODE_PRIVATE);
			int totalCount = preferences.getInt("total_count", 0);
			// The pre-increment stores the new value, so a stored 4 becomes 5; commit writes
			// before returning, and this runs on the upload thread.
			preferences.edit().putInt("total_count", ++totalCount).commit();
		}

		// Delayed by 200 ms after 107 was queued on the same handler, so the progress is dismissed
		// before the result is handled.
		handler.sendEmptyMessageDelayed(uploadSuccess ? 108 : 109, 200);

		// The temporary JPEG is removed only after the result is posted, and the outcome of delete
		// is ignored.
		if (scaledFile != null && scaledFile.exists()) {
			scaledFile.delete();
		}
	}
}

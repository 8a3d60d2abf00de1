/*
 * Uploads a picked photo on a background thread and reports progress through the given handler. It
 * scales the file to a JPEG, posts it as multipart "photo" and "uid" parts, and counts only an
 * HTTP 200 reply as success. Messages follow a fixed order: 106 before sending, 107 when the
 * attempt ends either way, and 108 or 109 about 200 ms later.
 */
package com.dorrobex.act;

import android.os.Handler;

import com.dorrobex.AppConfig;
import com.dorrobex.NetReceiver;
import com.dorrobex.UserSession;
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
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

final class PhotoUploadThread extends Thread {

    private File file;
    private Handler handler;

    public PhotoUploadThread(File img, Handler handler) {
        file = img;
        this.handler = handler;
    }

    @Override
    public final void run() {
        boolean success = false;
        final File picked = file;
        // With no file or no network, neither 106 nor 107 is sent; only the delayed 109 follows.
        if (file != null && NetReceiver.connected) {
            this.handler.sendEmptyMessage(106);
            try {
                // From here on, file names the scaled copy, and picked keeps the original for the
                // cleanup check.
                file = BitmapUtil.saveScaledJpeg(file.getAbsolutePath());
                final HttpParams httpParameters = new BasicHttpParams();
                // Connect and connection-pool waits are 10 s each; reads wait 30 s.
                HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
                HttpConnectionParams.setSoTimeout(httpParameters, 30000);
                HttpProtocolParams.setContentCharset(httpParameters, "UTF-8");
                ConnManagerParams.setTimeout(httpParameters, 10000);
                final HttpClient httpClient = new DefaultHttpClient(httpParameters);
                httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
                final HttpPost request = new HttpPost(AppConfig.uploadPhotoUrl);
                request.setHeader("User-Agent", DateUtil.userAgent());
                final MultipartEntity multipartEntity = new MultipartEntity();
                multipartEntity.addPart("photo", new FileBody(this.file));
                multipartEntity.addPart("uid", new StringBody(String.valueOf(UserSession.uid), Charset.defaultCharset()));
                request.setEntity(multipartEntity);
                // SEND PHOTO UPLOAD REQUEST
                final HttpResponse response = httpClient.execute(request);
                // Any other status, such as 201 or 500, leaves success false.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    success = true;
                }
            } catch (Exception e) {
            } finally {
                // An exception, including one from scaling, is dropped and leaves success false;
                // this finally block still sends 107.
                this.handler.sendEmptyMessage(107);
            }
        }
        this.handler.sendEmptyMessageDelayed(success ? 108 : 109, 200);
        // Deletes the scaled copy; the picked file itself stays.
        if (this.file != null && this.file != picked && this.file.exists()) {
            // If scaling threw, file still equals picked, so nothing is deleted.
            this.file.delete();
            this.file = null;
        }
    }

}

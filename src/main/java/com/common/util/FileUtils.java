/*
 * File helpers. One deletes files older than a week from a directory; the other downloads a URL to
 * a path and reports success.
 */
package com.common.util;

import org.apache.http.HttpStatus;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class FileUtils {
	/**
	 * Synchronized on the class, so two sweeps never run at once. Only the directory's direct
	 * entries are checked.
	 */
	public static synchronized void cleanExpiredFiles(String dir) {
		if (TextUtils.isEmpty(dir)) {
			return;
		}
		
		File dirFile = new File(dir);
		File[] files = dirFile.listFiles();
		if (files == null) {
			return;
		}
		
		// 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which still fits in an int.
		final long expiredPeriod = 7 * 24 * 60 * 60 * 1000;
		long currTime = System.currentTimeMillis();
		for (File f : files) {
			if (currTime - f.lastModified() > expiredPeriod) {
				f.delete();
			}
		}
	}

	public static boolean downloadFile(String path, String url) {
		boolean ok = false;
		HttpResponse response = null;
		InputStream in = null;
		FileOutputStream out = null;
		File file = null;
		byte[] buffer = null;
		
		file = new File(path);
		if (!file.getParentFile().exists())
			file.getParentFile().mkdirs();
		try {
			response = new DefaultHttpClient().execute(new HttpGet(url));
			// Only an HTTP 200 response writes the file. Any other status or any exception returns
			// false, and streams are closed in finally.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				in = response.getEntity().getContent();
				out = new FileOutputStream(file);
				int count = 0;
				buffer = new byte[4096];
				while ((count = in.read(buffer)) != -1)
					out.write(buffer, 0, count);
				out.flush();
				ok = true;
			}
		} catch (Exception e) {
		} finally {
			try {
				if (out != null) {
					out.flush();
					out.close();
				}
			} catch (IOException e) {
			}
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
			}
		}
		return ok;
	}	
}

package com.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorrobex.AppConfig;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Pictures made small enough to upload, and blurred copies of locked photos.
 */
public final class BitmapUtil {
	private static final int MAX_SIDE = 800;

	/**
	 * A JPEG copy in the cache directory, at most 800 pixels on its longer side; null when there
	 * is no picture to read. The caller deletes it after the upload.
	 */
	public static File saveScaledJpeg(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size, allocating no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// Halves until the longer side fits. Example: 3000x2000 tries 3000, 1500, then 750, so
		// inSampleSize is 4 and the result about 750x500. An unreadable file leaves the sizes at
		// -1, so the loop does not run and the second decode returns null.
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		File file = new File(AppConfig.cacheDir, "upload_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
			out.close();
			return file;
		} catch (Exception e) {
			file.delete();
			return null;
		} finally {
			// Recycled on every path, after compress has written the file or failed.
			bitmap.recycle();
		}
	}

	/**
	 * A blurred copy: shrunk to a sixteenth and scaled back up with filtering. The source bitmap
	 * is left as it is.
	 */
	public static Bitmap copyAndBlur(Bitmap bitmap) {
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, width / 16), Math.max(1, height / 16), true);
		Bitmap blurred = Bitmap.createScaledBitmap(small, width, height, true);
		// createScaledBitmap may hand back the source itself when the size is unchanged, as for a
		// 1x1 bitmap. The caller's bitmap must not be recycled then.
		if (small != bitmap) {
			small.recycle();
		}
		return blurred;
	}
}

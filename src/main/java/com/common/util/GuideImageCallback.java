/*
 * Handles the guide-image response. Each image still in its display period and not already
 * recorded by URL is downloaded into the cache's guide folder. A row is inserted only when the
 * download succeeds. All inserts share one database transaction, so an exception during the loop
 * commits none of them.
 */
package com.common.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorrobex.AppConfig;
import com.common.database.MailDbHelper;
import com.common.entity.GuideImage;
import com.common.protocol.BaseRequest;
import com.common.protocol.GetGuideImageResp;
import com.common.protocol.ResponseListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Stores newly announced guide images, each downloaded from its imageUrl to its localPath.
 */
final class GuideImageCallback implements ResponseListener {
	final GuideRefresher owner;
	GuideImageCallback(GuideRefresher owner) {
		this.owner = owner;
	}
	@Override
	public final void onSuccess(BaseRequest request) {
		GetGuideImageResp resp = (GetGuideImageResp)request.getResponse();
		ArrayList<GuideImage> array = resp.getImages();
		if (array == null || array.size() == 0) {
			return;
		}
		
		SQLiteDatabase db = MailDbHelper.getInstance().getWritableDatabase();
		if (db == null) {
			return;
		}
		
		db.beginTransaction();
		long cur = System.currentTimeMillis();
		try {
			Cursor cursor = null;
			for (GuideImage guideImage : array) {
				// Images whose display period has ended are neither downloaded nor stored.
				if (guideImage.endTime < cur) {
					continue;
				}
				// The image URL is the duplicate key, so an image already stored is neither
				// downloaded again nor inserted twice.
				cursor = db.rawQuery("select 1 from guide_image where imageurl=?", new String[]{guideImage.imageUrl});
				if (cursor != null && cursor.getCount() > 0) {
					if (!cursor.isClosed()) {
						cursor.close();
					}
					continue;
				}
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				String path = AppConfig.cacheDir + "guide/";
				// The local name is the URL's last path segment: ".../img/a.png" becomes cacheDir
				// + "guide/a.png".
				guideImage.localPath = path + new File(guideImage.imageUrl).getName();
				if (FileUtils.downloadFile(guideImage.localPath, guideImage.imageUrl)) {
					ContentValues val = new ContentValues();
					val.put("starttime", guideImage.startTime);
					val.put("endtime", guideImage.endTime);
					val.put("imagepath", guideImage.localPath);
					val.put("imageurl", guideImage.imageUrl);
					db.insert("guide_image", null, val);				
				}
			}
			// Reached only if no exception was thrown; endTransaction then commits. Otherwise it
			// rolls back, although files already downloaded stay on disk.
			db.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			db.endTransaction();
		}
	}
	@Override
	public final void onFailure(BaseRequest request) {

	}
}

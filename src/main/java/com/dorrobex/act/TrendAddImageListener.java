package com.dorrobex.act;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Image loading callback, draw the preview
 */
final class TrendAddImageListener extends SimpleImageLoadingListener {

	/**
	 * activity
	 */
	final TrendAddAct activity;

	/**
	 * create operation
	 * 
	 * @param act
	 *            activity
	 */
	TrendAddImageListener(TrendAddAct act) {
		activity = act;
	}

	/**
	 * Loading are completed, draw the visual part again
	 * 
	 * @param imageUri
	 *            path
	 * @param view
	 *            view
	 * @param loadedImage
	 *            bitmap
	 */
	@Override
	public final void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		activity.previewImage.setImageBitmap(loadedImage);
		activity.previewImage.setVisibility(View.VISIBLE);
		activity.addImageButton.setVisibility(View.GONE);
		activity.deleteImageButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Loading failed, just tip
	 */
	@Override
	public final void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		activity.showToast("");
	}
}

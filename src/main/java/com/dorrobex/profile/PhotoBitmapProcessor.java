/*
 * Image-loader post-processing step that replaces each decoded photo with a blurred copy, used by
 * PhotoGridAdapter for masked grid cells.
 */
package com.dorrobex.profile;

import android.graphics.Bitmap;

import com.common.util.BitmapUtil;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

final class PhotoBitmapProcessor implements BitmapProcessor {

	final PhotoGridAdapter adapter;

	PhotoBitmapProcessor(PhotoGridAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final Bitmap process(Bitmap bitmap) {
		return BitmapUtil.copyAndBlur(bitmap);
	}
}

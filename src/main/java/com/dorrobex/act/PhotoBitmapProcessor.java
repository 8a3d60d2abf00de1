/*
 * Image loader post-processor that replaces each decoded bitmap with the result of
 * BitmapUtil.copyAndBlur; OtherPhotoPagerAdapter attaches it to masked photo pages.
 */
package com.dorrobex.act;

import android.graphics.Bitmap;

import com.common.util.BitmapUtil;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

final class PhotoBitmapProcessor implements BitmapProcessor {

	final OtherPhotoPagerAdapter adapter;

	PhotoBitmapProcessor(final OtherPhotoPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final Bitmap process(Bitmap bitmap) {
		return BitmapUtil.copyAndBlur(bitmap);
	}

}

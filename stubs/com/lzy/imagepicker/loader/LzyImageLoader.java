package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * The picker's pictures through Universal Image Loader.
 */
public class LzyImageLoader implements ImageLoader {
	private final com.nostra13.universalimageloader.core.ImageLoader loader;

	public LzyImageLoader(com.nostra13.universalimageloader.core.ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
		loader.displayImage("file://" + path, imageView);
	}
}

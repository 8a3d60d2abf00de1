package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Small replacement of the lzy ImagePicker library: how the picker shows a picture file.
 */
public interface ImageLoader {
	void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}

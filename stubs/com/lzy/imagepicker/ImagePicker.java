package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;

/**
 * Small replacement of the lzy ImagePicker library: the settings ImageGridActivity picks a
 * picture with. The pick comes back as result RESULT_CODE_ITEMS with the list in
 * EXTRA_RESULT_ITEMS. It picks one picture as it is, the only way the app asks for, so the mode,
 * crop and limit settings change nothing.
 */
public class ImagePicker {
	public static final int RESULT_CODE_ITEMS = 1004;
	public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

	private static final ImagePicker instance = new ImagePicker();

	private ImageLoader imageLoader;
	private boolean showCamera;

	public static ImagePicker getInstance() {
		return instance;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	public void setMultiMode(boolean multiMode) {
	}

	public boolean isShowCamera() {
		return showCamera;
	}

	public void setShowCamera(boolean showCamera) {
		this.showCamera = showCamera;
	}

	public void setCrop(boolean crop) {
	}

	public void setSelectLimit(int selectLimit) {
	}
}

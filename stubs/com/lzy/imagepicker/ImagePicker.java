package com.lzy.imagepicker;

import android.graphics.Bitmap;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

/**
 * Small replacement of the lzy ImagePicker library: the settings ImageGridActivity picks a
 * picture with. The pick comes back as result RESULT_CODE_ITEMS with the list in
 * EXTRA_RESULT_ITEMS. It picks one picture, the only way the app asks for, so the mode and limit
 * settings change nothing; with crop on, a copy cut to the frame's shape and the output size comes
 * back instead of the picture itself.
 */
public class ImagePicker {
	public static final int RESULT_CODE_ITEMS = 1004;
	public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

	private static final ImagePicker instance = new ImagePicker();

	private ImageLoader imageLoader;
	private boolean showCamera;
	private boolean crop;
	private int focusWidth = 1, focusHeight = 1, outPutX = 150, outPutY = 150;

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

	public boolean isCrop() {
		return crop;
	}

	public void setCrop(boolean crop) {
		this.crop = crop;
	}

	public void setSaveRectangle(boolean saveRectangle) {
	}

	/**
	 * Ignored here; the library draws its crop frame in the given style.
	 */
	public void setStyle(CropImageView.Style style) {
	}

	public void setFocusWidth(int focusWidth) {
		this.focusWidth = Math.max(1, focusWidth);
	}

	public void setFocusHeight(int focusHeight) {
		this.focusHeight = Math.max(1, focusHeight);
	}

	public void setOutPutX(int outPutX) {
		this.outPutX = outPutX;
	}

	public void setOutPutY(int outPutY) {
		this.outPutY = outPutY;
	}

	/** The middle of the picture in the frame's shape, scaled to the output size. */
	public Bitmap cropCenter(Bitmap source) {
		int w = source.getWidth(), h = source.getHeight();
		int cw = Math.min(w, h * focusWidth / focusHeight), ch = Math.min(h, w * focusHeight / focusWidth);
		Bitmap cut = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
		return Bitmap.createScaledBitmap(cut, outPutX, outPutY, true);
	}

	public void setSelectLimit(int selectLimit) {
	}
}

package com.lzy.imagepicker.view;

/** Small replacement of the lzy ImagePicker library's crop view: only the frame shape the app names. */
public class CropImageView {
	/**
	 * The library's Style also has CIRCLE, and its CropImageView is a view.
	 */
	public enum Style {
		RECTANGLE
	}
}

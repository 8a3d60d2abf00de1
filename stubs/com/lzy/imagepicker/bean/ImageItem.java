package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * Small replacement of the lzy ImagePicker library: one picked picture (see ImagePicker).
 */
public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public String path;
}

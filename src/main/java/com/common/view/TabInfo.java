/*
 * Holds a tab's tag, its fragment class and the fragment once created; this constructor always
 * leaves args null.
 */
package com.common.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/** @brief 标签信息  */
final class TabInfo {

	final String tag;
	final Class clazz;
	final Bundle args;
	Fragment fragment;

	TabInfo(String tag, Class clazz) {
		super();
		this.tag = tag;
		this.clazz = clazz;
		this.args = null;
	}

}

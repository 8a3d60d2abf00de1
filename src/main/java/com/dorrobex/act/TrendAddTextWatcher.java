/*
 * Updates the remaining-character tip after every edit; the other two watcher callbacks do
 * nothing.
 */
package com.dorrobex.act;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watcher, dynamic display input words
 */
final class TrendAddTextWatcher implements TextWatcher {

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
	TrendAddTextWatcher(TrendAddAct act) {
		activity = act;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// The count is 140 minus the current length, for example 130 after ten characters. Beyond
		// 140 it goes negative, because nothing here limits the input.
		activity.tipView.setText(String.format("还可以输入 %d 字",
				140 - s.length()));
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}

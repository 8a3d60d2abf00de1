/*
 * Dialog button listener that opens HomeAct from the trend-add screen for any button. It does not
 * finish the current activity, so that activity stays below HomeAct.
 */
package com.dorrobex.act;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * The button callback
 */
final class TrendAddDialogListener implements DialogInterface.OnClickListener {

	/**
	 * activity
	 */
	final TrendAddAct activity;

	/**
	 * create button callback
	 * 
	 * @param act
	 *            activity
	 */
	TrendAddDialogListener(TrendAddAct act) {
		activity = act;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, HomeAct.class);
		activity.startActivity(intent);
	}
}

/*
 * Dialog button listener that ignores which button was pressed and posts 100 to the settings
 * handler, which calls showClearing.
 */
package com.dorrobex.act;

import android.content.DialogInterface;

final class ClearConfirmListener implements DialogInterface.OnClickListener {

	final SettingAct activity;

	ClearConfirmListener(SettingAct act) {
		activity = act;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.handler.sendEmptyMessage(100);
	}
}

/*
 * Task that calls clearAllMessages on the settings activity, on whatever thread runs it.
 */
package com.dorrobex.act;

final class ClearRunnable implements Runnable {

	final SettingAct activity;

	ClearRunnable(SettingAct act) {
		activity = act;
	}

	@Override
	public final void run() {
		activity.clearAllMessages();
	}
}

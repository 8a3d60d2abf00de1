package com.dorrobex.act;

/**
 * Deferred task run for the setting screen
 */
final class TapCountResetRunnable implements Runnable {

	/**
	 * activity
	 */
	final SettingAct activity;

	/**
	 * create operation
	 * 
	 * @param act
	 *            activity
	 */
	TapCountResetRunnable(SettingAct act) {
		// Only the screen's tapCount is touched; run() sets it back to zero.
		activity = act;
	}

	@Override
	public final void run() {
		// A burst of taps counts only until the next pause.
		activity.tapCount = 0;
	}
}

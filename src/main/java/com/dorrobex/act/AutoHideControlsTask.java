package com.dorrobex.act;

/**
 * Runnable that hides the activity's controls when posted.
 */
final class AutoHideControlsTask implements Runnable {

	/**
	 * The activity stays referenced for as long as this task remains posted.
	 */
	final OtherPhotoAct activity;

	AutoHideControlsTask(final OtherPhotoAct activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.autoHideControls();
	}

}

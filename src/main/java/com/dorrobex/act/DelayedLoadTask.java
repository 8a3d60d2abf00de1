package com.dorrobex.act;

/**
 * Runnable that calls the activity's delayed load when posted.
 */
final class DelayedLoadTask implements Runnable {

	final OtherPhotoAct activity;

	DelayedLoadTask(final OtherPhotoAct activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.autoHideControls();
	}

}

package com.dorrobex;

import android.os.Handler;
import android.os.Message;

/**
 * Message 9901, sent by scheduleRefresh and requestRefresh: leaves the guide for the next screen.
 */
final class RefreshHandler extends Handler {
	private final AichengApp app;

	RefreshHandler(AichengApp app) {
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 9901) {
			AichengApp.openInitAct(app);
		}
	}
}

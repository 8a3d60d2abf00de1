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
		// Any other message is ignored.
		if (msg.what == 9901) {
			// A stored session goes straight home; otherwise the first-run screen registers.
			if (UserSession.uid >= 10289842) {
				AichengApp.openHomeAct(app);
			} else {
				AichengApp.openInitAct(app);
			}
		}
	}
}

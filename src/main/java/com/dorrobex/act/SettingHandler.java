/*
 * Dispatches settings-screen messages on the handler's thread, reaching the activity through a
 * soft reference and dropping messages once it is gone or finishing. 100 shows clearing, 101
 * starts the clear thread, and 102 and 103 report the clear outcome posted by ClearCallback.
 */
package com.dorrobex.act;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class SettingHandler extends Handler {

	private SoftReference activityRef;

	public SettingHandler(SettingAct activity) {
		super();
		activityRef = new SoftReference(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		SettingAct activity = (SettingAct) activityRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}

		switch (msg.what) {
		case 100:
			activity.showClearing();
			break;

		case 101:
			activity.startClearThread();
			break;

		case 102:
			activity.onClearSucceeded();
			break;

		case 103:
			activity.onClearFailed();
			break;

		default:
			super.handleMessage(msg);
			break;
		}
	}
}

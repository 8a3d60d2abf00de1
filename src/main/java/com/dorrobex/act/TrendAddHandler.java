/*
 * Applies upload-thread messages to the trend-add screen on the handler's thread: 106 shows
 * progress, 107 hides it, and 108 and 109 report success or failure. The activity is held through
 * a soft reference, and messages are dropped once it is gone or finishing.
 */
package com.dorrobex.act;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class TrendAddHandler extends Handler {

	private SoftReference activityRef;

	public TrendAddHandler(TrendAddAct activity) {
		super();
		activityRef = new SoftReference(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		TrendAddAct activity = (TrendAddAct) activityRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}

		switch (msg.what) {
		case 108:
			activity.onUploadSuccess();
			break;

		case 109:
			activity.onUploadFailed();
			break;

		// When connected, TrendUploadThread posts 106 and 107 before 108 or 109; offline, only 109
		// arrives.
		case 106:
			activity.showUploadProgress();
			break;

		case 107:
			activity.dismissProgress();
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}

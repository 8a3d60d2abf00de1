/*
 * Routes user-match messages to the activity through a soft reference and drops them once it is
 * gone or finishing. 100 shows the filter summary and 102 the user detail; 101 and 103, the
 * callbacks' failure codes, share one toast.
 */
package com.dorrobex.act;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class UserMatchHandler extends Handler {

	private SoftReference activityRef;

	public UserMatchHandler(UserMatchAct activity) {
		super();
		activityRef = new SoftReference(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		UserMatchAct activity = (UserMatchAct) activityRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}

		switch (msg.what) {
		case 102:
			activity.showUserDetail();
			break;

		case 103:
		case 101:
			activity.showLongToast("");
			break;

		case 100:
			activity.showFilterSummary();
			break;

		default:
			super.handleMessage(msg);
			break;
		}
	}
}

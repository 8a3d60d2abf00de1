/*
 * Turns password-change messages 100 and 101 into calls to the activity's success and failure
 * methods, reaching it through a soft reference. Unknown codes are dropped silently rather than
 * passed to the base handleMessage.
 */
package com.dorrobex.act;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class UpdatePwdHandler extends Handler {

	private SoftReference activityRef;

	public UpdatePwdHandler(UpdatePwdAct activity) {
		super();
		activityRef = new SoftReference(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		UpdatePwdAct activity = (UpdatePwdAct) activityRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}

		switch (msg.what) {
		case 100:
			activity.onUpdateSuccess();
			break;

		case 101:
			activity.onUpdateFailed();
			break;

		default:
			break;
		}
	}

}

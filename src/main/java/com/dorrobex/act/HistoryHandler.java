package com.dorrobex.act;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

/**
 * Soft reference handler, avoid memory leak
 */
final class HistoryHandler extends Handler {

	/**
	 * processing message reference
	 */
	private SoftReference activityRef;

	/**
	 * construct handler
	 * 
	 * @param activity
	 *            activity
	 */
	public HistoryHandler(PayHistoryAct activity) {
		super();
		activityRef = new SoftReference(activity);
	}

	/**
	 * process message
	 * 
	 * @param msg
	 *            message
	 */
	@Override
	public final void handleMessage(Message msg) {
		PayHistoryAct activity = (PayHistoryAct) activityRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}

		switch (msg.what) {
		case 100:
			activity.notifyHistoryChanged();
			break;

		default:
			super.handleMessage(msg);
			break;
		}
	}
}

/*
 * Runs feeling-screen UI updates on the handler's thread from message codes such as those
 * FeelingCallback sends. It holds the activity through a SoftReference and drops every message
 * once the activity has been collected or is finishing.
 */
package com.dorrobex.act;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class FeelingHandler extends Handler {

	private SoftReference activityRef;

	public FeelingHandler(final MyFeelingAct activity) {
		this.activityRef = new SoftReference<MyFeelingAct>(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		final MyFeelingAct activity = (MyFeelingAct) activityRef.get();
		if (activity != null && !activity.isFinishing()) {
			switch (msg.what) {
				case 101:
					activity.showEditLimited();
					break;
				case 102:
					activity.showNetworkError();
					break;
				case 103:
					activity.finish();
					break;
				case 104:
					activity.showFeelingIllegal();
					break;
				case 105:
					activity.confirmSave();
					break;
				case 100:
					// Code 100 carries the text in obj and a number in arg1; String.valueOf turns
					// a null obj into the text "null".
					activity.showFeeling(String.valueOf(msg.obj), msg.arg1);
					break;
				default:
					super.handleMessage(msg);
					break;
			}
		}
	}

}

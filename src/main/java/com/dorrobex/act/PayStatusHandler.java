/*
 * Applies payment results to the pay screen on the handler's thread, holding the activity only
 * through a soft reference and dropping messages once it is gone or finishing. 100 passes msg.obj
 * as text to startWeixinPay, 101 reports failure and syncs the order, and 102 calls
 * onWeixinPaySuccess.
 */
package com.dorrobex.act;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class PayStatusHandler extends Handler {

	private SoftReference activityRef;

	public PayStatusHandler(PayAct activity) {
		super();
		activityRef = new SoftReference(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		PayAct activity = (PayAct) activityRef.get();
		if (activity == null || activity.isFinishing())
			return;

		switch (msg.what) {
		case 100:
			activity.dismissProgress();
			activity.startWeixinPay(String.valueOf(msg.obj));
			break;

		case 101:
			activity.dismissProgress();
			activity.showToast((CharSequence) ("支付失败？或者您还可以选择其他支付方式"));
			// msg.arg1 is passed on as decimal text, together with the activity's outTradeNo.
			activity.startSyncOrder(activity.outTradeNo,
					String.valueOf(msg.arg1));
			break;

		case 102:
			activity.onWeixinPaySuccess();
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}

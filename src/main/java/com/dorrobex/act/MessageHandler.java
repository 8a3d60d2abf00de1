/*
 * Turns the what codes into toasts on PhoneCardAct; a paid result closes the screen, and an unpaid
 * one enables the submit button again for another try.
 */
package com.dorrobex.act;

import android.os.Handler;
import android.os.Message;

import com.dorrobex.R;

import java.lang.ref.SoftReference;

/**
 * PhoneCardAct's messages: 100/101 the recharge paid or not, 103-107 why a card was not sent.
 */
final class MessageHandler extends Handler {

	private SoftReference activityRef;

	MessageHandler(PhoneCardAct activity) {
		activityRef = new SoftReference(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		PhoneCardAct activity = (PhoneCardAct) activityRef.get();
		// The soft reference lets the screen be collected; a message for a cleared or finishing
		// screen is dropped.
		if (activity == null || activity.isFinishing()) {
			return;
		}

		switch (msg.what) {
		case 100:
			activity.showToast("支付成功");
			activity.finish();
			break;
		case 101:
			activity.showToast("支付失败？或者您还可以选择其他支付方式");
			activity.findViewById(R.id.submit).setEnabled(true);
			break;
		case 103:
			activity.showToast("请选择充值卡类型");
			break;
		case 104:
			activity.showToast("请输入充值卡卡号和密码");
			break;
		case 105:
			activity.showToast("充值卡类型不符，这是神州行充值卡");
			break;
		case 106:
			activity.showToast("充值卡类型不符，这是联通充值卡");
			break;
		case 107:
			activity.showToast("不支持该充值卡");
			break;
		default:
			// Any other code gets Handler's default handling.
			super.handleMessage(msg);
			break;
		}
	}
}

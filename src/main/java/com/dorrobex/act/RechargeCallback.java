package com.dorrobex.act;

import com.common.protocol.BaseRequest;
import com.common.protocol.ResponseListener;

/**
 * Result of the phone-card recharge: 100 paid, 101 not paid, to the screen's handler.
 */
final class RechargeCallback implements ResponseListener {

	final PhoneCardAct activity;

	RechargeCallback(PhoneCardAct act) {
		activity = act;
	}

	@Override
	public final void onSuccess(BaseRequest request) {
		// Goes to messageHandler, not the base handler, and there 100 closes the screen.
		activity.messageHandler.sendEmptyMessage(100);
	}

	@Override
	public final void onFailure(BaseRequest request) {
		// Here 101 enables submit again so the user can retry.
		activity.messageHandler.sendEmptyMessage(101);
	}
}

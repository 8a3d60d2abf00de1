/*
 * Forwards a password-change outcome to the screen's handler: success posts 100, which calls
 * onUpdateSuccess, and failure posts 101, which calls onUpdateFailed.
 */
package com.dorrobex.act;

import com.common.protocol.BaseRequest;
import com.common.protocol.ResponseListener;

final class UpdatePwdCallback implements ResponseListener {

	final UpdatePwdAct activity;

	UpdatePwdCallback(UpdatePwdAct act) {
		activity = act;
	}

	@Override
	public final void onSuccess(BaseRequest request) {
		activity.handler.sendEmptyMessage(100);
	}

	@Override
	public final void onFailure(BaseRequest request) {
		activity.handler.sendEmptyMessage(101);
	}
}

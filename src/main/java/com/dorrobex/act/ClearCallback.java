/*
 * Handles the reply to a clear request: success empties the local mail store and then posts 102 to
 * the settings handler, while failure posts 103.
 */
package com.dorrobex.act;

import com.common.database.MailStore;
import com.common.protocol.BaseRequest;
import com.common.protocol.ResponseListener;

final class ClearCallback implements ResponseListener {

	final SettingAct activity;

	ClearCallback(SettingAct act) {
		activity = act;
	}

	@Override
	public final void onSuccess(BaseRequest request) {
		// The store is cleared before 102 is posted, so the success message goes out only after
		// this call returns.
		MailStore.clear();
		activity.handler.sendEmptyMessage(102);
	}

	@Override
	public final void onFailure(BaseRequest request) {
		activity.handler.sendEmptyMessage(103);
	}
}

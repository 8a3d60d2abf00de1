/*
 * Relays a server request's outcome to the black-list screen's handler: success posts message 103
 * and failure posts 102, both handled on the handler's thread.
 */
package com.dorrobex.act;

import com.common.protocol.BaseRequest;
import com.common.protocol.ResponseListener;

final class BlackListCallback implements ResponseListener {

	final BlackListAct activity;

	BlackListCallback(BlackListAct act) {
		activity = act;
	}

	@Override
	public final void onSuccess(BaseRequest request) {
		activity.handler.sendEmptyMessage(103);
	}

	@Override
	public final void onFailure(BaseRequest request) {
		activity.handler.sendEmptyMessage(102);
	}
}

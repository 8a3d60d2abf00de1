/*
 * Loads partner terms for MyTermsAct. On success the parsed terms go to the handler as message 100
 * in obj, which TermsHandler applies; a failed request sends 104, which it shows as a network
 * error.
 */
package com.dorrobex.act;

import com.common.protocol.BaseRequest;
import com.common.protocol.GetTermsResp;
import com.common.protocol.ResponseListener;

final class TermsCallback implements ResponseListener {

	final MyTermsAct activity;

	TermsCallback(final MyTermsAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(BaseRequest request) {
		final GetTermsResp resp = (GetTermsResp) request.getResponse();
		this.activity.handler.sendMessage(this.activity.handler.obtainMessage(100, resp.parseTerms()));
	}

	@Override
	public final void onFailure(BaseRequest request) {
	    this.activity.handler.sendEmptyMessage(104);
	}

}

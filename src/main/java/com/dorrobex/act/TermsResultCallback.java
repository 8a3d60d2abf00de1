/*
 * After the terms are saved, copies the request's terms into UserMatchAct.userFilter and sends
 * 103, which TermsHandler answers by finishing; a failed save sends 105.
 */
package com.dorrobex.act;

import com.common.protocol.BaseRequest;
import com.common.protocol.ResponseListener;
import com.common.protocol.SetTermsRequest;

final class TermsResultCallback implements ResponseListener {

	final MyTermsAct activity;

	TermsResultCallback(final MyTermsAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(BaseRequest request) {
		UserMatchAct.userFilter = ((SetTermsRequest) request).terms;
		this.activity.handler.sendEmptyMessage(103);
	}

	@Override
	public final void onFailure(BaseRequest request) {
		this.activity.handler.sendEmptyMessage(105);
	}

}

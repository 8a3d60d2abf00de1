/*
 * Stores the parsed match terms in the static UserMatchAct.userFilter, which all instances share,
 * then posts 100 to show the summary. A null result or a failed request posts 101, and a null
 * parse result also replaces any earlier filter.
 */
package com.dorrobex.act;

import com.common.protocol.BaseRequest;
import com.common.protocol.GetTermsResp;
import com.common.protocol.ResponseListener;

final class UserMatchTermsCallback implements ResponseListener {

	final UserMatchAct activity;

	UserMatchTermsCallback(UserMatchAct act) {
		activity = act;

	}

	@Override
	public final void onSuccess(BaseRequest request) {

		UserMatchAct.userFilter = ((GetTermsResp) request.getResponse())
				.parseTerms();
		if (UserMatchAct.userFilter != null) {
			activity.handler.sendEmptyMessage(100);
		} else {
			activity.handler.sendEmptyMessage(101);
		}
	}

	@Override
	public final void onFailure(BaseRequest request) {
		activity.handler.sendEmptyMessage(101);
	}
}

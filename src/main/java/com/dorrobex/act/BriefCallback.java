package com.dorrobex.act;

import com.common.protocol.BaseRequest;
import com.common.protocol.GetMatchResp;
import com.common.protocol.ResponseListener;

/**
 * Loading is hidden on both paths: on failure here, on success by the handler in the message that
 * adds the page (not here, or a loadMore() in between would see the old size and fetch the page
 * again).
 */
final class BriefCallback implements ResponseListener {

	final OtherInfoAct activity;

	BriefCallback(final OtherInfoAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(final BaseRequest request) {
		final GetMatchResp resp = (GetMatchResp) request.getResponse();
		this.activity.handler.sendMessage(this.activity.handler.obtainMessage(109, resp.parseItems()));
	}

	@Override
	public final void onFailure(BaseRequest request) {
		this.activity.hideLoading();
	}

}

package com.dorrobex.act;

import com.common.protocol.BaseRequest;
import com.common.protocol.GetMatchResp;
import com.common.protocol.ResponseListener;

/**
 * Loading is hidden on both paths, and after queueing on success.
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
		this.activity.hideLoading();
	}

	@Override
	public final void onFailure(BaseRequest request) {
		this.activity.hideLoading();
	}

}

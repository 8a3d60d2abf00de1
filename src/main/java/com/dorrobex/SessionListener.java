package com.dorrobex;

import com.common.protocol.BaseRequest;
import com.common.protocol.GetMyInfoResp;
import com.common.protocol.ResponseListener;

/**
 * Applies the own profile fetched by AichengApp.loadProfileIfLoggedIn to the session.
 */
final class SessionListener implements ResponseListener {
	@Override
	public void onSuccess(BaseRequest request) {
		((GetMyInfoResp) request.getResponse()).applyUserInfo();
	}

	@Override
	public void onFailure(BaseRequest request) {
	}
}

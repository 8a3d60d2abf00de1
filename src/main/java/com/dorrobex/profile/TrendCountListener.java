/*
 * Passes the fetched trend count to the handler, which calls onTrendCountLoaded with it; failures
 * are ignored and post nothing.
 */
package com.dorrobex.profile;

import android.os.Message;

import com.common.protocol.BaseRequest;
import com.common.protocol.GetUserTrendCntResp;
import com.common.protocol.ResponseListener;

/**
 * Posts the trend count to the handler as arg1 of message 117.
 */
final class TrendCountListener implements ResponseListener {

	final ProfileFragment profileFragment;

	TrendCountListener(ProfileFragment profileFragment) {
		super();
		this.profileFragment = profileFragment;
	}

	@Override
	public final void onSuccess(BaseRequest request) {
		// arg2 is unused and set to 0; obtainMessage reuses a pooled Message instead of allocating
		// one.
		Message msg = profileFragment.handler.obtainMessage(117, ((GetUserTrendCntResp) request.getResponse()).getCount(), 0);
		profileFragment.handler.sendMessage(msg);
	}

	@Override
	public final void onFailure(BaseRequest request) {
	}
}

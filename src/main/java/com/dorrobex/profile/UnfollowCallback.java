/*
 * Receives the result of the unfollow request sent by UnfollowConfirmListener and turns it into a
 * FollowHandler message through the fragment's handler.
 */
package com.dorrobex.profile;

import com.common.protocol.BaseRequest;
import com.common.protocol.ResponseListener;
import com.common.util.ListenerRegistry;

final class UnfollowCallback implements ResponseListener {

	final FollowListFragment fragment;

	UnfollowCallback(FollowListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(BaseRequest request) {
		fragment.handler.sendEmptyMessage(FollowHandler.MSG_WARNING);
	}

	@Override
	public void onSuccess(BaseRequest request) {
		int code = request.getResponse().getCode();
		// A response code of 1 is treated like a failed request and only warns. Any other code
		// calls ListenerRegistry.reload first and then asks the handler to reload the list.
		if (code == 1) {
			fragment.handler.sendEmptyMessage(FollowHandler.MSG_WARNING);
		} else {
			ListenerRegistry.reload();
			fragment.handler.sendEmptyMessage(FollowHandler.MSG_SET_FOLLOW_SUCCEEDED);
		}
	}

}

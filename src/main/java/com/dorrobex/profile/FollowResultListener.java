/*
 * Maps the server's answer to a follow or unfollow request onto a handler message.
 */
package com.dorrobex.profile;

import android.os.Message;

import com.common.protocol.BaseRequest;
import com.common.protocol.ResponseListener;

final class FollowResultListener implements ResponseListener {

	final ProfileFragment profileFragment;
	final boolean isFollow;

	FollowResultListener(ProfileFragment profileFragment, boolean isFollow) {
		super();
		this.profileFragment = profileFragment;
		this.isFollow = isFollow;
	}

	@Override
	public final void onSuccess(BaseRequest request) {
		int code = request.getResponse().getCode();
		// Code 1 means the follow limit was hit and raises the upgrade dialog (107); any other
		// code posts 108 with arg1 1 for a follow or 0 for an unfollow, which reaches
		// onFollowUserLoaded.
		if (code == 1) {
			profileFragment.handler.sendEmptyMessage(107);
		} else {
			int followType = isFollow ? 1 : 0;
			Message msg = profileFragment.handler.obtainMessage(108, followType, 0);
			profileFragment.handler.sendMessage(msg);
		}
	}

	@Override
	public final void onFailure(BaseRequest request) {
	}
}

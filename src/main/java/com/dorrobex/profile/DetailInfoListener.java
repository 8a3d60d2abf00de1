/*
 * Stores the fetched user details on the fragment and posts message 102 so the handler redraws
 * them.
 */
package com.dorrobex.profile;

import com.common.protocol.BaseRequest;
import com.common.protocol.GetUserInfoResp;
import com.common.protocol.ResponseListener;

final class DetailInfoListener implements ResponseListener {

	final ProfileFragment profileFragment;

	DetailInfoListener(ProfileFragment profileFragment) {
		super();
		this.profileFragment = profileFragment;
	}

	@Override
	public final void onSuccess(BaseRequest request) {
		profileFragment.userInfo = ((GetUserInfoResp) request.getResponse()).parseUserInfo();
		if (profileFragment.userInfo != null) {
			// The parsed info is tagged with the uid that was requested; a null parse still
			// overwrites userInfo but posts nothing.
			profileFragment.userInfo.userId = profileFragment.targetUid;
			profileFragment.handler.sendEmptyMessage(102);
		}
	}

	@Override
	public final void onFailure(BaseRequest request) {
	}
}

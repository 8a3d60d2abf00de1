/*
 * Stores the fetched photo list on the fragment and posts message 101, which the handler turns
 * into onPhotoLoaded.
 */
package com.dorrobex.profile;

import com.common.protocol.BaseRequest;
import com.common.protocol.GetPhotoResp;
import com.common.protocol.ResponseListener;

final class PhotoListListener implements ResponseListener {

	final ProfileFragment profileFragment;

	PhotoListListener(ProfileFragment profileFragment) {
		super();
		this.profileFragment = profileFragment;
	}

	@Override
	public final void onSuccess(BaseRequest request) {
		profileFragment.photos = ((GetPhotoResp) request.getResponse()).parseItems();
		// Unlike the terms and detail listeners, 101 is posted even when parsing yields null.
		profileFragment.handler.sendEmptyMessage(101);
	}

	@Override
	public final void onFailure(BaseRequest request) {
	}
}

/*
 * Stores the fetched related users on the fragment and posts message 118, handled by
 * onRelationsLoaded; failures are ignored and leave the old list in place.
 */
package com.dorrobex.profile;

import com.common.protocol.BaseRequest;
import com.common.protocol.GetRelationUserResp;
import com.common.protocol.ResponseListener;

final class RelationListener implements ResponseListener {

	final ProfileFragment profileFragment;

	RelationListener(ProfileFragment profileFragment) {
		super();
		this.profileFragment = profileFragment;
	}

	@Override
	public final void onSuccess(BaseRequest request) {
		profileFragment.relations = ((GetRelationUserResp) request.getResponse()).parseItems();
		profileFragment.handler.sendEmptyMessage(118);
	}

	@Override
	public final void onFailure(BaseRequest request) {
	}
}

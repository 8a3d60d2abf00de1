package com.dorrobex.profile;

import com.common.util.ListenerRegistry;
import com.common.util.RefreshListener;

/**
 * Refresh hook that copies the registry's followed users into the fragment and posts 106 so the UI updates on
 * the handler thread.
 */
final class ProfileFollowsListener implements RefreshListener {

	final ProfileFragment profileFragment;

	ProfileFollowsListener(ProfileFragment profileFragment) {
		super();
		this.profileFragment = profileFragment;
	}

	@Override
	public final void onRefresh() {
		// The field is set before 106 is sent, so the message never reaches the handler ahead of
		// the data.
		profileFragment.followedUsers = ListenerRegistry.getItems();
		profileFragment.handler.sendEmptyMessage(106);
	}
}

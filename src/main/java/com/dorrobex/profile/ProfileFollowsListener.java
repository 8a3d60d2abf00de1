package com.dorrobex.profile;

import com.common.util.ListenerRegistry;
import com.common.util.RefreshListener;

/**
 * Refresh hook that copies the registry items into the fragment and posts 106 so the UI updates on
 * the handler thread.
 */
final class ProfileInfoCallback implements RefreshListener {

	final ProfileFragment profileFragment;

	ProfileInfoCallback(ProfileFragment profileFragment) {
		super();
		this.profileFragment = profileFragment;
	}

	@Override
	public final void onRefresh() {
		profileFragment.items = ListenerRegistry.getItems();
		profileFragment.handler.sendEmptyMessage(106);
	}
}

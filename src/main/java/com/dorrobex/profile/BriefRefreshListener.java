package com.dorrobex.profile;

import com.common.util.ListenerRegistry;
import com.common.util.RefreshListener;

/**
 * Keeps the fragment's followedUsers in step with the registry and posts message 106 to update the UI.
 */
final class BriefRefreshListener implements RefreshListener {

	final SearchFragment fragment;
	
	BriefRefreshListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.followedUsers = ListenerRegistry.getItems();
		fragment.handler.sendEmptyMessage(106);
	}
	
}

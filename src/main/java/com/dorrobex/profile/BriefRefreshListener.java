package com.dorrobex.profile;

import com.common.util.ListenerRegistry;
import com.common.util.RefreshListener;

/**
 * Keeps the fragment's entities in step with the registry and posts message 106 to update the UI.
 */
final class BriefRefreshListener implements RefreshListener {

	final SearchFragment fragment;
	
	BriefRefreshListener(SearchFragment me) {
		fragment = me;
	}

	@Override
	public void onRefresh() {
		fragment.entities = ListenerRegistry.getItems();
		fragment.handler.sendEmptyMessage(106);
	}
	
}

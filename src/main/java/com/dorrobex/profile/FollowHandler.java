/*
 * Applies follow-list events on the handler's thread. A loaded list becomes a new FollowAdapter, a
 * failed load shows a retry toast, and an unfollow outcome either reloads the list or shows a
 * warning toast. Messages come from FollowListFragment and UnfollowCallback. They are dropped once
 * the softly held fragment is reclaimed or its activity is gone.
 */
package com.dorrobex.profile;

import android.os.Handler;
import android.os.Message;

import com.common.entity.BriefEntity;

import java.lang.ref.SoftReference;
import java.util.List;

final class FollowHandler extends Handler {

	/**
	 * Codes 100 and 101 reuse the values of the other list handlers; each handler only receives
	 * messages sent to it.
	 */
	static final int MSG_LOAD_FAILED = 100;
	static final int MSG_FOLLOW_LOADED = 101;
	static final int MSG_WARNING = 102;
	static final int MSG_SET_FOLLOW_SUCCEEDED = 103;

	private SoftReference fragmentRef;

	public FollowHandler(FollowListFragment fragment) {
		super();
		this.fragmentRef = new SoftReference(fragment);
	}

	public void handleMessage(Message msg) {
		FollowListFragment fragment = (FollowListFragment) fragmentRef.get();
		if (fragment != null && fragment.isActivityGone() == false) {
			switch (msg.what) {
			case MSG_FOLLOW_LOADED:
				// msg.obj must be the List<BriefEntity> posted by FollowListFragment.onSuccess,
				// and it replaces the whole adapter.
				fragment.adapter = new FollowAdapter(fragment, fragment.getSafeActivity(),
				        (List<BriefEntity>) msg.obj);
				fragment.listView.setAdapter(fragment.adapter);
				fragment.listView.onRefreshComplete();
				break;

			case MSG_LOAD_FAILED:
				fragment.showLongToast("网络不给力，请重试");
				fragment.listView.onRefreshComplete();
				break;

			// A successful unfollow reloads the list; setRefreshing only shows the indicator.
			case MSG_SET_FOLLOW_SUCCEEDED:
				fragment.onRefresh(fragment.listView);
				fragment.listView.setRefreshing();
				break;

			case MSG_WARNING:
				// Sent both for a failed unfollow request and for a response code of 1; the list
				// is left unchanged.
				fragment.showLongToast("Ta希望您是他的粉丝，请稍后再试~");
				break;
			default:
				super.handleMessage(msg);
			}
		}
	}
}

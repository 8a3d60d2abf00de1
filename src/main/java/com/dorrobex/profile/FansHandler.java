/*
 * Delivers the fans list's load results on the handler's thread, where it either swaps in a new
 * adapter or shows a retry toast, and in both cases ends the pull-to-refresh indicator. The
 * fragment is held softly, and a message is dropped when the fragment has been reclaimed or
 * isActivityGone reports true.
 */
package com.dorrobex.profile;

import android.os.Handler;
import android.os.Message;

import com.common.entity.BriefEntity;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 粉丝
 */
final class FansHandler extends Handler {

	static final int MSG_LOAD_FAILED = 100;
	static final int MSG_FANS_LOADED = 101;

	private SoftReference fragmentRef;

	public FansHandler(FansListFragment fragment) {
		super();
		this.fragmentRef = new SoftReference(fragment);
	}

	public void handleMessage(Message msg) {
		FansListFragment fragment = (FansListFragment) fragmentRef.get();
		if (fragment != null && fragment.isActivityGone() == false) {
			switch (msg.what) {
			case MSG_FANS_LOADED:
				// msg.obj must be the List<BriefEntity> posted by FansListFragment.onSuccess. A
				// new adapter replaces the old one rather than adding to it.
				fragment.adapter = new FansAdapter(fragment, fragment.getSafeActivity(),
				        (List<BriefEntity>) msg.obj);
				fragment.listView.setAdapter(fragment.adapter);
				fragment.listView.onRefreshComplete();
				break;

			case MSG_LOAD_FAILED:
				fragment.showLongToast("网络不给力，请重试");
				fragment.listView.onRefreshComplete();
				break;

			default:
				super.handleMessage(msg);
			}
		}
	}
}

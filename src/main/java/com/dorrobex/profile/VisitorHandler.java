/*
 * Delivers the visitor list's load results on the handler's thread. A loaded list replaces the
 * adapter, a failure shows a retry toast, and both end the pull-to-refresh indicator. The fragment
 * is held softly, and a message is dropped when the fragment is reclaimed or isActivityGone is
 * true.
 */
package com.dorrobex.profile;

import android.os.Handler;
import android.os.Message;

import com.common.entity.BriefEntity;

import java.lang.ref.SoftReference;
import java.util.List;

final class VisitorHandler extends Handler {

	static final int MSG_LOAD_FAILED = 100;
	static final int MSG_VISITOR_LOADED = 101;

	private SoftReference fragmentRef;

	public VisitorHandler(VisitorListFragment fragment) {
		super();
		this.fragmentRef = new SoftReference(fragment);
	}

	public void handleMessage(Message msg) {
		VisitorListFragment fragment = (VisitorListFragment) fragmentRef.get();
		if (fragment != null && !fragment.isActivityGone()) {
			switch (msg.what) {
			case MSG_VISITOR_LOADED:
				// msg.obj must be the List<BriefEntity> posted by VisitorListFragment.onSuccess.
				fragment.adapter = new VisitorAdapter(fragment, fragment.getSafeActivity(),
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

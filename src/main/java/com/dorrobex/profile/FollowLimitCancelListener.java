/*
 * Dialog button listener that only logs the friendFollowLimSingle analytics event against the
 * fragment's activity.
 */
package com.dorrobex.profile;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

final class FollowLimitCancelListener implements DialogInterface.OnClickListener {
	
	final SearchFragment	fragment;
	
	FollowLimitCancelListener(SearchFragment me) {
		fragment = me;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MobclickAgent.onEvent(fragment.getSafeActivity(), "friendFollowLimSingle");
	}
	
}

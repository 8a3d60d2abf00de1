/*
 * Upgrade button of the follow-limit dialog. It logs friendFollowLimMember, then starts
 * MembershipAct through the fragment, so the launch uses the fragment's activity.
 */
package com.dorrobex.profile;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorrobex.act.MembershipAct;
import com.umeng.analytics.MobclickAgent;

final class MembershipClickListener implements DialogInterface.OnClickListener {
	
	final SearchFragment	fragment;
	
	MembershipClickListener(SearchFragment me) {
		fragment = me;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MobclickAgent.onEvent(fragment.getSafeActivity(), "friendFollowLimMember");
		Intent intent = new Intent(fragment.getSafeActivity(), MembershipAct.class);
		fragment.startActivity(intent);
	}
	
}

/*
 * Upgrade button of the greeting-limit dialog. It logs sayHiLimMember, then starts
 * MembershipSelectAct from the fragment. It differs from MembershipClickListener only in its event
 * name and target activity.
 */
package com.dorrobex.profile;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorrobex.act.MembershipSelectAct;
import com.umeng.analytics.MobclickAgent;

final class SayHiMembershipClickListener implements DialogInterface.OnClickListener {
	
	final SearchFragment	fragment;
	
	SayHiMembershipClickListener(SearchFragment me) {
		fragment = me;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MobclickAgent.onEvent(fragment.getSafeActivity(), "sayHiLimMember");
		Intent intent = new Intent(fragment.getSafeActivity(), MembershipSelectAct.class);
		fragment.startActivity(intent);
	}
	
}

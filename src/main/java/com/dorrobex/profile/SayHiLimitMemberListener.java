/*
 * Upgrade button of the say-hi limit dialog shown for message 111: it logs an analytics event and
 * opens the membership selection screen, not the plain membership screen used for the follow
 * limit.
 */
package com.dorrobex.profile;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorrobex.act.MembershipSelectAct;
import com.umeng.analytics.MobclickAgent;

final class SayHiLimitMemberListener implements DialogInterface.OnClickListener {

	final ProfileFragmentHandler handler;
	final ProfileFragment profileFragment;

	SayHiLimitMemberListener(ProfileFragmentHandler handler, ProfileFragment profileFragment) {
		super();
		this.handler = handler;
		this.profileFragment = profileFragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MobclickAgent.onEvent(profileFragment.getSafeActivity(), "sayHiLimMember");
		Intent intent = new Intent(profileFragment.getSafeActivity(), MembershipSelectAct.class);
		profileFragment.getSafeActivity().startActivity(intent);
	}
}

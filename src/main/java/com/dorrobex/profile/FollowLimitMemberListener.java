/*
 * Upgrade button of the follow-limit dialog that the handler shows for message 107: it logs an
 * analytics event and opens the membership screen.
 */
package com.dorrobex.profile;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorrobex.act.MembershipAct;
import com.umeng.analytics.MobclickAgent;

final class FollowLimitMemberListener implements DialogInterface.OnClickListener {

	final ProfileFragmentHandler handler;
	final ProfileFragment profileFragment;

	FollowLimitMemberListener(ProfileFragmentHandler handler, ProfileFragment profileFragment) {
		super();
		this.handler = handler;
		this.profileFragment = profileFragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MobclickAgent.onEvent(profileFragment.getSafeActivity(), "friendFollowLimMember");
		Intent intent = new Intent(profileFragment.getSafeActivity(), MembershipAct.class);
		// Starts the screen from the activity found by getSafeActivity, which falls back to the
		// cached host activity when the fragment is detached.
		profileFragment.getSafeActivity().startActivity(intent);
	}
}

/*
 * Dialog button that logs the infoLastLoginMember analytics event and opens the membership screen.
 */
package com.dorrobex.profile;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorrobex.act.MembershipAct;
import com.umeng.analytics.MobclickAgent;

final class LoginMemberClickListener implements DialogInterface.OnClickListener {

	final ProfileFragment profileFragment;

	LoginMemberClickListener(ProfileFragment profileFragment) {
		super();
		this.profileFragment = profileFragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MobclickAgent.onEvent(profileFragment.getSafeActivity(), "infoLastLoginMember");
		Intent intent = new Intent(profileFragment.getSafeActivity(), MembershipAct.class);
		// Unlike the follow-limit listener, this starts the activity through the fragment itself,
		// which requires the fragment to still be attached.
		profileFragment.startActivity(intent);
	}
}

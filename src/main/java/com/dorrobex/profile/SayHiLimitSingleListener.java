/*
 * Decline button of the say-hi limit dialog shown for message 111; it only records an analytics
 * event and lets the AlertDialog close itself.
 */
package com.dorrobex.profile;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

final class SayHiLimitSingleListener implements DialogInterface.OnClickListener {

	final ProfileFragmentHandler handler;
	final ProfileFragment profileFragment;

	SayHiLimitSingleListener(ProfileFragmentHandler handler, ProfileFragment profileFragment) {
		super();
		this.handler = handler;
		this.profileFragment = profileFragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MobclickAgent.onEvent(profileFragment.getSafeActivity(), "sayHiLimSingle");
	}
}

/*
 * Decline button of the follow-limit dialog shown for message 107; it only records an analytics
 * event, since an AlertDialog button closes the dialog on its own after the click.
 */
package com.dorrobex.profile;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

final class FollowLimitSingleListener implements DialogInterface.OnClickListener {

	final ProfileFragmentHandler handler;
	final ProfileFragment profileFragment;

	FollowLimitSingleListener(ProfileFragmentHandler handler, ProfileFragment profileFragment) {
		super();
		this.handler = handler;
		this.profileFragment = profileFragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MobclickAgent.onEvent(profileFragment.getSafeActivity(), "friendFollowLimSingle");
	}
}

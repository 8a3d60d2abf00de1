/*
 * Dialog button that only logs the infoLastLoginSingle analytics event; closing the dialog is left
 * to the AlertDialog itself.
 */
package com.dorrobex.profile;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

final class LoginSingleClickListener implements DialogInterface.OnClickListener {

	final ProfileFragment profileFragment;

	LoginSingleClickListener(ProfileFragment profileFragment) {
		super();
		this.profileFragment = profileFragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MobclickAgent.onEvent(profileFragment.getSafeActivity(), "infoLastLoginSingle");
	}
}

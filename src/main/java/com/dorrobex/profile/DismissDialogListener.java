/*
 * Click handler that closes the fragment's current confirm dialog, doing nothing when none has
 * been created or it is already hidden.
 */
package com.dorrobex.profile;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

	final ProfileFragment profileFragment;

	DismissDialogListener(ProfileFragment profileFragment) {
		super();
		this.profileFragment = profileFragment;
	}

	@Override
	public final void onClick(View v) {
		if (profileFragment.dialog != null && profileFragment.dialog.isShowing()) {
			profileFragment.dialog.dismiss();
		}
	}
}

/*
 * Submits the password when Enter goes down in the attached view and consumes that event. The
 * matching key-up and all other keys are left unconsumed for the view.
 */
package com.dorrobex.act;

import android.view.KeyEvent;
import android.view.View;

final class UpdatePwdKeyListener implements View.OnKeyListener {

	final UpdatePwdAct activity;

	UpdatePwdKeyListener(UpdatePwdAct act) {
		activity = act;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean consumed = false;

		if ((keyCode == KeyEvent.KEYCODE_ENTER)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			activity.submitPassword();
			consumed = true;
		}
		return consumed;

	}
}

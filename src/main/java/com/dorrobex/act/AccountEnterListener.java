/*
 * Key listener that, on the Enter key's down event, asks the account screen to create the account
 * and consumes the key.
 */
package com.dorrobex.act;

import android.view.KeyEvent;
import android.view.View;

final class AccountEnterListener implements View.OnKeyListener {

	final AccountAct account;
	
	AccountEnterListener(AccountAct act) {
		account = act;
	}

	@Override
	public final boolean onKey(
				View view, int keyCode, KeyEvent event) {
		boolean handled;
		// Only ACTION_DOWN counts, so one press creates the account once and not again on key up.
		if (keyCode != KeyEvent.KEYCODE_ENTER 
					|| event.getAction() != KeyEvent.ACTION_DOWN) {
			handled = false;
		} else {
			account.createAccount();
			handled = true;
		}
		return handled;
	}

	
}

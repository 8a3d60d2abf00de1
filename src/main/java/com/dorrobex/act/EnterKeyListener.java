/*
 * Lets the Enter key submit LoginAct's login, as a click on the login button would.
 */
package com.dorrobex.act;

import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener implements android.view.View.OnKeyListener {
    final LoginAct activity;

    EnterKeyListener(LoginAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only Enter key-down is handled; the matching key-up is not.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.clickLogin();
            return true;
        } else {
            return false;
        }
    }
}

package com.dorrobex.act;

import android.content.DialogInterface;

/**
 * Dialog button that opens the forgot-password feedback screen; the button index is ignored.
 */
final class LoginRetryClickListener implements android.content.DialogInterface.OnClickListener {
    final LoginAct activity;

    LoginRetryClickListener(LoginAct loginact) {
        activity = loginact;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.clickFindPassword();
    }
}

/*
 * Dialog button handler that starts LoginAct's find-password flow, whatever the index of the
 * pressed button.
 */
package com.dorrobex.act;

import android.content.DialogInterface;

final class FindPasswordClickListener implements android.content.DialogInterface.OnClickListener {
    final LoginAct activity;

    FindPasswordClickListener(LoginAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.clickFindPassword();
    }
}

package com.dorrobex.act;

import android.content.DialogInterface;

/**
 * Dialog button that reopens the gender warning for the gender picked before.
 */
final class InitRetryClickListener implements android.content.DialogInterface.OnClickListener {
    final int gender;
    final InitAct activity;

    InitRetryClickListener(InitAct activity, int gender) {
        this.activity = activity;
        this.gender = gender;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The stored gender is used, not the clicked button index.
        activity.showGenderWarning(gender);
    }
}

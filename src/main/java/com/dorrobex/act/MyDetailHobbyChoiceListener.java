/*
 * Listener for the hobby multi-choice dialog whose click does nothing; the dialog itself tracks
 * which items are checked.
 */
package com.dorrobex.act;

import android.content.DialogInterface;

final class MyDetailHobbyChoiceListener implements android.content.DialogInterface.OnMultiChoiceClickListener {
    final MyDetailAct activity;

    MyDetailHobbyChoiceListener(MyDetailAct act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
    }
}

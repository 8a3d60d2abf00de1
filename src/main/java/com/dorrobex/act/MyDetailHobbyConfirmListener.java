/*
 * Confirm button of the hobby dialog: pressing any button makes MyDetailAct rebuild its hobby
 * text.
 */
package com.dorrobex.act;

import android.content.DialogInterface;

final class MyDetailHobbyConfirmListener implements android.content.DialogInterface.OnClickListener {
    final MyDetailAct activity;

    MyDetailHobbyConfirmListener(MyDetailAct act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.refreshHobbyText();
    }
}

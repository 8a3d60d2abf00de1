package com.dorrobex.act;

import android.content.DialogInterface;

/**
 * Checkbox changes are ignored here; the choices are read when the dialog is confirmed.
 */
final class MyDetailChoiceClickListener implements android.content.DialogInterface.OnMultiChoiceClickListener {
    final MyDetailAct activity;

    MyDetailChoiceClickListener(MyDetailAct mydetailact) {
        activity = mydetailact;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i, boolean flag) {
    }
}

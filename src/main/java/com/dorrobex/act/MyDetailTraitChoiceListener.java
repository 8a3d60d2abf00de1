package com.dorrobex.act;

import android.content.DialogInterface;

/**
 * Checkbox changes are ignored; the choices are read elsewhere.
 */
final class MyDetailMultiChoiceListener implements android.content.DialogInterface.OnMultiChoiceClickListener {
    final MyDetailAct activity;

    MyDetailMultiChoiceListener(MyDetailAct mydetailact) {
        activity = mydetailact;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i, boolean flag) {
    }
}

package com.dorrobex.act;

import android.content.DialogInterface;

/**
 * Confirm button that redraws the hobby text from the current choices.
 */
final class MyDetailConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    final MyDetailAct activity;

    MyDetailConfirmClickListener(MyDetailAct mydetailact) {
        activity = mydetailact;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // The dialog and the button index are not used.
        activity.refreshHobbyText();
    }
}

package com.dorrobex.act;

import android.content.DialogInterface;

/**
 * Confirm button that redraws the trait text from the current choices.
 */
final class MyDetailDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final MyDetailAct activity;

    MyDetailDialogClickListener(MyDetailAct mydetailact) {
        activity = mydetailact;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // The button index is ignored.
        activity.refreshTraitText();
    }
}

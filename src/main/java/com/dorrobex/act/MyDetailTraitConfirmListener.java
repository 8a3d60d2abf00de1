/*
 * Confirm button of the trait dialog: pressing any button makes MyDetailAct rebuild its trait
 * text.
 */
package com.dorrobex.act;

import android.content.DialogInterface;

final class MyDetailTraitConfirmListener implements android.content.DialogInterface.OnClickListener {
    final MyDetailAct activity;

    MyDetailTraitConfirmListener(MyDetailAct act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.refreshTraitText();
    }
}

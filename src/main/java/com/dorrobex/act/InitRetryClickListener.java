package com.dorrobex.act;

import android.content.DialogInterface;

/**
 * Dialog button that reopens the gender warning for the item index captured at creation time.
 */
final class InitRetryClickListener implements android.content.DialogInterface.OnClickListener {
    final int index;
    final InitAct activity;

    InitRetryClickListener(InitAct initact, int i) {
        activity = initact;
        index = i;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // The stored index is used, not the clicked button index.
        activity.showGenderWarning(index);
    }
}

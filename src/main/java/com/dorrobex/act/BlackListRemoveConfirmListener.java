/*
 * Removes the user whose id is held by the click listener that opened the dialog, whichever button
 * index arrives.
 */
package com.dorrobex.act;

import android.content.DialogInterface;

final class BlackListRemoveConfirmListener implements DialogInterface.OnClickListener {

    final BlackListRemoveClickListener parent;

    BlackListRemoveConfirmListener(BlackListRemoveClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BlackListAct.unshield(parent.adapter.activity, parent.userId);
    }
}

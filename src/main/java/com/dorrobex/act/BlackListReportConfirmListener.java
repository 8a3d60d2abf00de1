/*
 * Opens the feedback screen as a report about the chosen user. It builds the intent from the id
 * and nickname stored in the click listener and starts it from the blacklist activity.
 */
package com.dorrobex.act;

import android.content.DialogInterface;

final class BlackListReportConfirmListener implements DialogInterface.OnClickListener {

    final BlackListReportClickListener parent;

    BlackListReportConfirmListener(BlackListReportClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.parent.adapter.activity.startActivity(FeedbackAct.reportIntent(this.parent.adapter.activity,
                this.parent.userId, this.parent.nickName));
    }
}

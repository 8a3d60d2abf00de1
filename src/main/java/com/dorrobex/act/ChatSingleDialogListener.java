/*
 * Handles the decline choice of a chat sending dialog by logging an analytics event only. Its
 * event name pairs with the one the upgrade listener logs.
 */
package com.dorrobex.act;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

final class ChatSingleDialogListener implements DialogInterface.OnClickListener {

    final ChatAct activity;

    ChatSingleDialogListener(ChatAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MobclickAgent.onEvent(this.activity, "messSendNumMessSingle");
    }
}

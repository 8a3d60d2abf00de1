/*
 * Handles the upgrade choice of a chat sending dialog by logging an analytics event, then opening
 * membership selection from the chat activity. Its event name differs from the one the daily-limit
 * dialog logs.
 */
package com.dorrobex.act;

import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;

final class ChatMessPackDialogListener implements DialogInterface.OnClickListener {

    final ChatAct activity;

    ChatMessPackDialogListener(ChatAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MobclickAgent.onEvent(this.activity, "messSendNumMessPack");

        Intent intent = new Intent(this.activity, MembershipSelectAct.class);
        this.activity.startActivity(intent);
    }
}

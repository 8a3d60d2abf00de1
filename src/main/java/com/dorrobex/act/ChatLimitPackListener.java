/*
 * Handles the upgrade button of the daily-limit dialog. It logs an analytics event, then opens
 * membership selection from the chat activity, which it reaches through the task and its send
 * callback.
 */
package com.dorrobex.act;

import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;

final class ChatLimitPackListener implements DialogInterface.OnClickListener {

    final ChatLimitDialogTask parent;

    ChatLimitPackListener(ChatLimitDialogTask parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MobclickAgent.onEvent(this.parent.callback.activity, "messSendLimMessPack");

        Intent intent = new Intent(this.parent.callback.activity, MembershipSelectAct.class);
        this.parent.callback.activity.startActivity(intent);
    }
}

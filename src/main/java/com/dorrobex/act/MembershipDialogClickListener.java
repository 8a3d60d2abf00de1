/*
 * Dialog button listener for the chat screen: it ignores which button was pressed, logs an
 * analytics event and starts the membership selection screen.
 */
package com.dorrobex.act;

import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;

final class MembershipDialogClickListener implements DialogInterface.OnClickListener {
    final ChatAct activity;

    MembershipDialogClickListener(ChatAct act) {
        activity = act;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MobclickAgent.onEvent(activity, "messWantNumMessPack");

        final Intent intent = new Intent(activity, MembershipSelectAct.class);
        activity.startActivity(intent);
    }
}

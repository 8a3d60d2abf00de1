/*
 * Handles the decline button of the daily-limit dialog by logging an analytics event and nothing
 * else, so the chat stays as it is.
 */
package com.dorrobex.act;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

final class ChatLimitSingleListener implements DialogInterface.OnClickListener {

    final ChatLimitDialogTask parent;

    ChatLimitSingleListener(ChatLimitDialogTask parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MobclickAgent.onEvent(this.parent.callback.activity, "messSendLimMessSingle");
    }
}

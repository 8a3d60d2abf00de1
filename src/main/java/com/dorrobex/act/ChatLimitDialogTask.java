/*
 * Shows the dialog saying today's free private messages are used up. It offers an upgrade button
 * and a decline button, each routed to its own listener.
 */
package com.dorrobex.act;

final class ChatLimitDialogTask implements Runnable {

    final ChatSendResultCallback callback;

    ChatLimitDialogTask(ChatSendResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.activity.showConfirmAlert("提示", "今天的免费私信息次数已用完，升级会员私信无限。",
                "升级会员", "继续单身",
                new ChatLimitPackListener(this),
                new ChatLimitSingleListener(this));
    }
}

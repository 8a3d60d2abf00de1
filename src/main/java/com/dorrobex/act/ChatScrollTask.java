package com.dorrobex.act;

final class ChatScrollTask implements Runnable {

    final ChatAct activity;

    ChatScrollTask(ChatAct activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.messageList.setSelection(this.activity.messageList.getCount() - 1);
    }
}

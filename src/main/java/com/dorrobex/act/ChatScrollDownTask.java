package com.dorrobex.act;

final class ChatScrollDownTask implements Runnable{

    final ChatAct activity;

    ChatScrollDownTask(ChatAct activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.messageList.setSelection(this.activity.messageList.getCount() - 1);
    }
}

/*
 * Scrolls the chat message list to its last row. The count is read when the task runs, so rows
 * added before then are included.
 */
package com.dorrobex.act;

final class ChatScrollToBottomTask implements Runnable {

    final ChatAct activity;

    ChatScrollToBottomTask(ChatAct activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.messageList.setSelection(this.activity.messageList.getCount() - 1);
    }
}

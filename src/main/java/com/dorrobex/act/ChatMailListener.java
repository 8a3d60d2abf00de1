/*
 * When the mail store reports a change, reloads the messages between the session user and the chat
 * partner into the activity's field. It then sends code 108 to the activity's handler, which
 * leaves any view update to the handler.
 */
package com.dorrobex.act;

import com.dorrobex.UserSession;
import com.common.database.MailListener;
import com.common.database.MailStore;

final class ChatMailListener implements MailListener {

    final ChatAct activity;

    ChatMailListener(ChatAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onMailChanged() {
        this.activity.messages = MailStore.getMessages(UserSession.uid,
                this.activity.chatUser.entityId);

        this.activity.handler.sendEmptyMessage(108);
    }
}

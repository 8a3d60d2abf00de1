/*
 * Applies the server's answer to one outgoing chat message. Result code 0 sets extra to 1 and
 * stores the message in the mail store. Codes 1 to 3, and a failed request, set extra to 3 and
 * send code 100 to the activity's handler, and each of codes 1 to 3 adds its own follow-up. Any
 * other code leaves the message untouched.
 */
package com.dorrobex.act;

import com.common.database.MailMessage;
import com.common.database.MailStore;
import com.common.protocol.BaseRequest;
import com.common.protocol.ResponseListener;

final class ChatSendResultCallback implements ResponseListener {

    final ChatAct activity;
    final MailMessage message;

    ChatSendResultCallback(ChatAct activity, MailMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void onSuccess(BaseRequest request) {
        switch (request.getResponse().getCode()) {
            case 0:
                message.extra = 1;
                MailStore.insertMessage(message);
                break;
            case 1:
                message.extra = 3;
                this.activity.handler.sendEmptyMessage(100);
                // Code 100 is queued first, so the handler has processed it before the limit
                // dialog appears one second later.
                this.activity.handler.postDelayed(new ChatLimitDialogTask(this), 1000L);
                break;
            case 2:
                message.extra = 3;
                this.activity.handler.sendEmptyMessage(100);
                this.activity.handler.sendEmptyMessage(107);
                break;
            case 3:
                message.extra = 3;
                this.activity.handler.sendEmptyMessage(100);
                this.activity.handler.sendEmptyMessage(109);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onFailure(BaseRequest request) {
        // Only code 0 writes to the store. A failed message has its extra changed on this object
        // only.
        message.extra = 3;
        this.activity.handler.sendEmptyMessage(100);
    }
}

/*
 * Handles the server's reply to a report sent from chat. On success it stores the report text as a
 * local message record in the mail store; on failure it shows a toast.
 */
package com.dorrobex.act;

import com.dorrobex.UserSession;
import com.common.database.MailMessage;
import com.common.database.MailStore;
import com.common.protocol.BaseRequest;
import com.common.protocol.ResponseListener;
import com.common.util.DateUtil;

final class ChatReportSendCallback implements ResponseListener {

    final ChatAct activity;
    final String content;

    ChatReportSendCallback(ChatAct activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public final void onSuccess(BaseRequest request) {
        // Every field is set here from the session, the clock and fixed values, so nothing in the
        // record comes from the reply.
        MailMessage message = new MailMessage();
        message.myId = UserSession.uid;
        message.msgId = (int) System.currentTimeMillis();
        message.contact = 1000;
        message.sender = 1;
        message.read = 1;
        message.lock = 0;
        message.type = 1;
        message.content = this.content;
        message.date = DateUtil.nowDateTime();

        MailStore.insertMessage(message);
    }

    @Override
    public final void onFailure(BaseRequest request) {
        // The thanks were shown when the report left; a report that did not arrive says so.
        this.activity.handler.post(new Runnable() {
            public void run() {
                activity.showToast("举报发送失败，请检查网络后重试");
            }
        });
    }
}

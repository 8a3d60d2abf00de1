/*
 * Passes the outcome of a request made from chat to the activity's handler. It sends code 113 on
 * success and 114 on failure, without reading the response.
 */
package com.dorrobex.act;

import com.common.protocol.BaseRequest;
import com.common.protocol.ResponseListener;

final class ChatUserInfoCallback implements ResponseListener {

    final ChatAct activity;

    ChatUserInfoCallback(ChatAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(BaseRequest request) {
        this.activity.handler.sendEmptyMessage(113);
    }

    @Override
    public final void onFailure(BaseRequest request) {
        this.activity.handler.sendEmptyMessage(114);
    }
}

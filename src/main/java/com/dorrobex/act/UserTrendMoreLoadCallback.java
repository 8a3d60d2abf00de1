/*
 * Handles the reply to a request for a further page of trends. It sends the list with code 101 so
 * the handler appends it, or code 102 on failure.
 */
package com.dorrobex.act;

import com.common.protocol.BaseRequest;
import com.common.protocol.ResponseListener;
import com.common.protocol.GetUserTrendResp;

final class UserTrendMoreLoadCallback implements ResponseListener {

    final UserTrendAct activity;

    UserTrendMoreLoadCallback(UserTrendAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(BaseRequest request) {
        GetUserTrendResp response = (GetUserTrendResp)request.getResponse();
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(101, response.getTrendList()));
    }

    @Override
    public final void onFailure(BaseRequest request) {
        // The next pull-up asks for the same page again.
        this.activity.page--;
        // Code 102 is also what the first-page callback sends on failure, so the handler treats
        // both failures the same way.
        this.activity.handler.sendEmptyMessage(102);
    }
}

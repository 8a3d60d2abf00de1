/*
 * Turns the reply to the first-page trend request into a handler message. The trend list travels
 * as obj with code 100, so the handler replaces the list, and a failure sends code 102. Going
 * through the handler moves the result onto the handler's thread.
 */
package com.dorrobex.act;

import com.common.protocol.BaseRequest;
import com.common.protocol.ResponseListener;
import com.common.protocol.GetUserTrendResp;

final class UserTrendLoadCallback implements ResponseListener {

    final UserTrendAct activity;

    UserTrendLoadCallback(UserTrendAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(BaseRequest request) {
        GetUserTrendResp response = (GetUserTrendResp) request.getResponse();
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(100, response.getTrendList()));
    }

    @Override
    public final void onFailure(BaseRequest request) {
        this.activity.handler.sendEmptyMessage(102);
    }
}

package com.dorrobex.act;

import com.common.protocol.BaseRequest;
import com.common.protocol.ResponseListener;
import com.common.net.UserTrendResponse;

final class UserTrendLoadCallback implements ResponseListener {

    final UserTrendAct activity;

    UserTrendLoadCallback(UserTrendAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(BaseRequest request) {
        UserTrendResponse response = (UserTrendResponse) request.getResponse();
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(100, response.getList()));
    }

    @Override
    public final void onFailure(BaseRequest request) {
        this.activity.handler.sendEmptyMessage(102);
    }
}

/*
 * Passes a loaded feeling to MyFeelingAct's handler as message 100, with the feeling in obj and
 * the response state in arg1.
 */
package com.dorrobex.act;

import android.os.Message;

import com.common.protocol.BaseRequest;
import com.common.protocol.GetFeelingResp;
import com.common.protocol.ResponseListener;

final class FeelingLoadCallback implements ResponseListener {
    final MyFeelingAct activity;

    FeelingLoadCallback(MyFeelingAct activity) {
        this.activity = activity;
    }

    /**
     * A failed request posts nothing, so the screen keeps what it already shows.
     */
    @Override
    public void onFailure(BaseRequest request) {
    }

    @Override
    public void onSuccess(BaseRequest request) {
        GetFeelingResp resp = (GetFeelingResp)request.getResponse();
        Message message = activity.handler.obtainMessage(100, resp.getFeeling());
        message.arg1 = resp.getState();
        activity.handler.sendMessage(message);
    }
}

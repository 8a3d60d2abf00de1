package com.dorrobex.act;

import android.os.Message;

import com.common.protocol.BaseRequest;
import com.common.protocol.GetFeelingResp;
import com.common.protocol.ResponseListener;

/**
 * Sends the fetched feeling text and its state to MyFeelingAct's handler.
 */
final class FeelingSubmitCallback implements ResponseListener {
    final MyFeelingAct activity;

    FeelingSubmitCallback(MyFeelingAct myfeelingact) {
        activity = myfeelingact;
    }

    @Override
    public void onFailure(BaseRequest baserequest) {
    }

    @Override
    public void onSuccess(BaseRequest baserequest) {
        GetFeelingResp resp = (GetFeelingResp)baserequest.getResponse();
        // The text goes in obj and the state in arg1; both are set before sending.
        Message message = activity.handler.obtainMessage(100, resp.getFeeling());
        message.arg1 = resp.getState();
        activity.handler.sendMessage(message);
    }
}

package com.dorrobex.act;

import android.os.Message;

import com.common.protocol.BaseRequest;
import com.common.protocol.GetNewFollowCntResp;
import com.common.protocol.ResponseListener;

/**
 * Passes the new-follow count to HomeActHandler in arg1.
 */
final class MessageCountCallback implements ResponseListener {
    final HomeAct activity;

    MessageCountCallback(HomeAct homeact) {
        activity = homeact;
    }

    @Override
    public void onFailure(BaseRequest baserequest) {
    }

    @Override
    public void onSuccess(BaseRequest baserequest) {
        int i = ((GetNewFollowCntResp)baserequest.getResponse()).getCount();
        // obtainMessage reuses pooled messages; 102 reaches updateFollowCount, and the count is
        // sent even when it is zero.
        Message message = activity.handler.obtainMessage(102, i, 0);
        activity.handler.sendMessage(message);
    }
}

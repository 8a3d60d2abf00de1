package com.dorrobex.act;

import com.common.protocol.BaseRequest;
import com.common.protocol.GetInitPhotoResp;
import com.common.protocol.ResponseListener;

/**
 * Posts parsed avatar items to InitAct as message 106.
 */
final class InitConfigCallback implements ResponseListener {
    final InitAct activity;

    InitConfigCallback(InitAct initact) {
        activity = initact;
    }

    @Override
    public void onFailure(BaseRequest baserequest) {
    }

    @Override
    public void onSuccess(BaseRequest baserequest) {
        // The list travels in obj and is cast back to a List in InitActHandler.
        activity.handler.sendMessage(activity.handler.obtainMessage(106, ((GetInitPhotoResp)baserequest.getResponse()).parseItems()));
    }
}

/*
 * Parses the initial-photo response into an item list and posts it to InitAct's handler as message
 * 106; a failed request posts nothing.
 */
package com.dorrobex.act;

import com.common.protocol.BaseRequest;
import com.common.protocol.GetInitPhotoResp;
import com.common.protocol.ResponseListener;

final class InitAvatarCallback implements ResponseListener {
    final InitAct activity;

    InitAvatarCallback(InitAct activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(BaseRequest request) {
    }

    @Override
    public void onSuccess(BaseRequest request) {
        activity.handler.sendMessage(activity.handler.obtainMessage(106, ((GetInitPhotoResp)request.getResponse()).parseItems()));
    }
}

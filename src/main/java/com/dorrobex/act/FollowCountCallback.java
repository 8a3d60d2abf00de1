/*
 * Posts the fetched new-follow count to HomeAct's handler as message 102, with the count in arg1;
 * a failed request posts nothing.
 */
package com.dorrobex.act;

import com.common.protocol.BaseRequest;
import com.common.protocol.GetNewFollowCntResp;
import com.common.protocol.ResponseListener;

final class FollowCountCallback implements ResponseListener {
    final HomeAct activity;

    FollowCountCallback(HomeAct act) {
        activity = act;
    }

    @Override
    public void onFailure(BaseRequest request) {
    }

    @Override
    public void onSuccess(BaseRequest request) {
        int followCount = ((GetNewFollowCntResp)request.getResponse()).getCount();
        // arg2 is set to 0 only because obtainMessage needs it.
        activity.handler.sendMessage(activity.handler.obtainMessage(102, followCount, 0));
    }
}

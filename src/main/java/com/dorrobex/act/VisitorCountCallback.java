/*
 * Takes a positive visitor count from the server, stores it on HomeAct, broadcasts a refresh
 * action and posts 103 for a badge update; a failed request does nothing.
 */
package com.dorrobex.act;

import android.content.Intent;

import com.common.protocol.BaseRequest;
import com.common.protocol.GetVisitorCountResp;
import com.common.protocol.ResponseListener;

final class VisitorCountCallback implements ResponseListener {
    final HomeAct activity;

    VisitorCountCallback(HomeAct act) {
        activity = act;
    }

    @Override
    public void onFailure(BaseRequest request) {
    }

    @Override
    public void onSuccess(BaseRequest request) {
        int visitorCount = ((GetVisitorCountResp)request.getResponse()).getCount();
        // Zero or negative counts leave visitorCount, the broadcast and the badge unchanged.
        if (visitorCount > 0) {
            activity.visitorCount = visitorCount;
            // The broadcast lets any receiver registered for that action re-read the stored count.
            activity.sendBroadcast(new Intent("dorrobex.action.REFRESH_VISITOR_COUNT"));
            activity.handler.sendEmptyMessage(103);
        }
    }
}

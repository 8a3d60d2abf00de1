package com.dorrobex.act;

import android.content.Intent;

import com.common.protocol.BaseRequest;
import com.common.protocol.GetVisitorCountResp;
import com.common.protocol.ResponseListener;

/**
 * Stores a positive visitor count and notifies listeners; failures are silently ignored.
 */
final class VisitorCountCallback implements ResponseListener {
    final HomeAct activity;

    VisitorCountCallback(HomeAct homeact) {
        activity = homeact;
    }

    @Override
    public void onFailure(BaseRequest baserequest) {
    }

    @Override
    public void onSuccess(BaseRequest baserequest) {
        int i = ((GetVisitorCountResp)baserequest.getResponse()).getCount();
        // Zero or negative counts leave extraCount, the broadcast and the badge unchanged.
        if (i > 0) {
            activity.extraCount = i;
            // The broadcast carries no extras; receivers read the count elsewhere.
            Intent intent = new Intent("dorrobex.action.REFRESH_VISITOR_COUNT");
            activity.sendBroadcast(intent);
            // 103 makes HomeActHandler refresh the mail badge.
            activity.handler.sendEmptyMessage(103);
        }
    }
}

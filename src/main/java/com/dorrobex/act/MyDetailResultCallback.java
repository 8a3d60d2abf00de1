/*
 * Maps the save-profile response onto MyDetailActHandler messages; 102 and 104 end in the same
 * save-failed display.
 */
package com.dorrobex.act;

import com.common.protocol.BaseRequest;
import com.common.protocol.ResponseListener;
import com.common.protocol.SetMyInfoResponse;

final class MyDetailResultCallback implements ResponseListener {
    final MyDetailAct activity;

    MyDetailResultCallback(MyDetailAct act) {
        activity = act;
    }

    @Override
    public void onFailure(BaseRequest request) {
        // A request that fails outright sends 104, kept apart from the 102 sent for an unexpected
        // server code.
        activity.handler.sendEmptyMessage(104);
    }

    @Override
    public void onSuccess(BaseRequest request) {
        // Code 3 is success (107) and code 2 is rejected (103); every other code is treated as an
        // error (102).
        switch (((SetMyInfoResponse)request.getResponse()).getCode()) {
        // For example, code 0 or 1 also lands here.
        default:
            activity.handler.sendEmptyMessage(102);
            return;

        case 2:
            activity.handler.sendEmptyMessage(103);
            return;

        case 3:
            activity.handler.sendEmptyMessage(107);
            break;
        }
    }
}

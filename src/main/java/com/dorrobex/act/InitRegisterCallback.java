/*
 * Turns the registration response into handler messages and, when the uid is real, stores the new
 * session and province before reporting completion.
 */
package com.dorrobex.act;

import com.dorrobex.AppSettings;
import com.dorrobex.UserSession;
import com.common.protocol.BaseRequest;
import com.common.protocol.RegisterResp;
import com.common.protocol.ResponseListener;

/**
 * Handles the registration result and routes it to InitActHandler.
 */
final class InitRegisterCallback implements ResponseListener {
    final InitAct activity;

    InitRegisterCallback(InitAct activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(BaseRequest request) {
        // The progress display is hidden through message 101 before the retry begins.
        activity.handler.sendEmptyMessage(101);
        InitAct.retryInit(activity);
    }

    @Override
    public void onSuccess(BaseRequest request) {
        activity.handler.sendEmptyMessage(101);
        RegisterResp resp = (RegisterResp)request.getResponse();
        int uid = resp.getUid();
        // -1 and -2 are sentinels that send 102 and 105; any other value, including 0, is taken as
        // the new user id.
        if (-1 == uid) {
            activity.handler.sendEmptyMessage(102);
        } else if (-2 == uid) {
            activity.handler.sendEmptyMessage(105);
        } else {
            UserSession.uid = resp.getUid();
            // The cached user is cleared so no profile from an earlier uid stays paired with the
            // new one.
            UserSession.user = null;
            AppSettings.getInstance().provinceCode = resp.getProvince();
            // Settings are saved before 104 is posted, so they already hold the province when init
            // completes.
            AppSettings.getInstance().saveUserInfo();
            activity.handler.sendEmptyMessage(104);
        }
    }
}

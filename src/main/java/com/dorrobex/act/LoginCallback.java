/*
 * Handles the login response. A failed request or a nonzero code posts 102. Code 0 sets the new
 * uid, stamps the init, login and check times, saves the settings, starts the profile load and
 * posts 101.
 */
package com.dorrobex.act;

import com.dorrobex.AichengApp;
import com.dorrobex.AppSettings;
import com.dorrobex.UserSession;
import com.common.protocol.BaseRequest;
import com.common.protocol.LoginResp;
import com.common.protocol.ResponseListener;

final class LoginCallback implements ResponseListener {
    final LoginAct activity;

    LoginCallback(LoginAct activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(BaseRequest request) {
        activity.handler.sendEmptyMessage(102);
    }

    @Override
    public void onSuccess(BaseRequest request) {
        LoginResp resp = (LoginResp)request.getResponse();
        // A login the server rejects is a failure, whatever the HTTP status.
        if (resp.getCode() != 0) {
            activity.handler.sendEmptyMessage(102);
            return;
        }
        // The cached user is dropped so the new uid is never paired with the previous account's
        // profile.
        UserSession.uid = resp.getUid();
        UserSession.user = null;
        // Each of the three times reads the clock on its own call, so they can differ by a few
        // milliseconds.
        AppSettings.getInstance().initTime = System.currentTimeMillis();
        AppSettings.getInstance().loginTime = System.currentTimeMillis();
        AppSettings.getInstance().checkTime = System.currentTimeMillis();
        AppSettings.getInstance().saveUserInfo();
        // The settings are saved before the profile load and the 101 message, so the saved session
        // is in place when LoginAct reacts.
        AichengApp.instance.loadProfileIfLoggedIn();
        activity.handler.sendEmptyMessage(101);
    }
}

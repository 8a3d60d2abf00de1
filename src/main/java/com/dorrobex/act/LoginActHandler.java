/*
 * Sends LoginAct's login events to its screen methods on the handler's thread, holding the
 * activity only through a SoftReference.
 */
package com.dorrobex.act;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class LoginActHandler extends Handler {
    private SoftReference actRef;

    public LoginActHandler(LoginAct activity) {
        actRef = new SoftReference(activity);
    }

    @Override
    public void handleMessage(Message message) {
        LoginAct activity = (LoginAct)actRef.get();
        // Late messages that arrive after the activity is gone or finishing are dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (message.what) {
        default:
            // Unknown codes go to the base Handler, whose default does nothing.
            super.handleMessage(message);
            return;

        // 100 empty input, 101 logged in, 102 failed.
        case 100:
            activity.onLoginInputEmpty();
            return;

        case 101:
            activity.onLoginSuccess();
            return;

        case 102:
            activity.onLoginFailed();
            break;
        }
    }
}

/*
 * Handles InitAct's startup results on the handler's thread: registration outcome, login failure,
 * server maintenance, and loading and showing avatars. The activity is held softly, and messages
 * are dropped once it is gone or finishing.
 */
package com.dorrobex.act;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;
import java.util.List;

final class InitActHandler extends Handler {
    private SoftReference actRef;

    public InitActHandler(InitAct activity) {
        actRef = new SoftReference(activity);
    }

    @Override
    public void handleMessage(Message message) {
        InitAct activity = (InitAct)actRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (message.what) {
        default:
            super.handleMessage(message);
            return;

        case 101:
            // Sent first on every registration result.
            InitAct.hideProgress(activity);
            return;

        case 103:
            InitAct.onLoginFailed(activity);
            return;

        // 100 starts the avatar load; InitAvatarCallback posts the parsed list back as 106.
        case 100:
            InitAct.loadAvatars(activity);
            break;

        // 102, 104 and 105 follow 101 from InitRegisterCallback, for server uid -1, a real uid and
        // uid -2.
        case 102:
            InitAct.onAccountInvalid(activity);
            return;

        case 104:
            InitAct.onInitComplete(activity);
            return;

        case 105:
            InitAct.onServerMaintenance(activity);
            return;

        case 106:
            // obj must be the List built by InitAvatarCallback.
            InitAct.showAvatars(activity, (List)message.obj);
            return;
        }
    }
}

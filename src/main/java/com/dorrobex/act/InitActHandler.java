package com.dorrobex.act;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * Dispatches InitAct messages through a soft reference so a pending message does not keep the
 * activity alive.
 */
final class InitActHandler extends Handler {
    private SoftReference actRef;

    public InitActHandler(InitAct initact) {
        actRef = new SoftReference(initact);
    }

    @Override
    public void handleMessage(Message message) {
        InitAct initact = (InitAct)actRef.get();
        // Messages arriving after the activity is collected or finishing are dropped.
        if (initact == null || initact.isFinishing()) {
            return;
        }
        switch (message.what) {
        default:
            super.handleMessage(message);
            return;

        case 101:
            // Sent first on every login result.
            InitAct.hideProgress(initact);
            return;

        case 103:
            InitAct.onLoginFailed(initact);
            return;

        case 100:
            InitAct.onConfigReady(initact);
            break;

        case 102:
            InitAct.onAccountInvalid(initact);
            return;

        case 104:
            InitAct.onInitComplete(initact);
            return;

        case 105:
            InitAct.onServerMaintenance(initact);
            return;

        case 106:
            // obj must be the List built by InitConfigCallback.
            InitAct.showAvatars(initact, (List)message.obj);
            return;
        }
    }
}

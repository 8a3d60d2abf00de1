/*
 * Shows the results of account creation on the handler's thread. AccountCreateCallback posts
 * codes, and this handler turns them into AccountAct's success, failure or name-taken display. The
 * activity is held through a SoftReference so that a queued message does not keep it from being
 * collected.
 */
package com.dorrobex.act;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class AccountActHandler extends Handler {
    private SoftReference actRef;

    public AccountActHandler(AccountAct activity) {
        actRef = new SoftReference(activity);
    }

    @Override
    public void handleMessage(Message message) {
        AccountAct activity = (AccountAct)actRef.get();
        // Messages that arrive after the activity was collected or began finishing are dropped, so
        // nothing is shown on a dead screen.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (message.what) {
        // Unknown codes go to the base Handler.
        default:
            super.handleMessage(message);
            return;

        // Codes come from AccountCreateCallback: 100 success, 101 error, 102 account already
        // exists.
        case 100:
            AccountAct.showCreateSuccess(activity);
            return;

        case 101:
            AccountAct.showCreateFailed(activity);
            return;

        case 102:
            AccountAct.showAccountTaken(activity);
            break;
        }
    }
}

package com.dorrobex.act;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

/**
 * Soft-referenced AccountAct dispatcher that drops messages after the activity is collected or
 * finishing.
 */
final class AccountActHandler extends Handler {
    private SoftReference actRef;

    public AccountActHandler(AccountAct accountact) {
        actRef = new SoftReference(accountact);
    }

    @Override
    public void handleMessage(Message message) {
        AccountAct accountact = (AccountAct)actRef.get();
        // Avoids UI calls on a closing screen.
        if (accountact == null || accountact.isFinishing()) {
            return;
        }
        switch (message.what) {
        default:
            super.handleMessage(message);
            return;

        // Codes come from AccountLoginCallback: 100 success, 101 error, 102 account already
        // exists.
        case 100:
            AccountAct.showCreateSuccess(accountact);
            return;

        case 101:
            AccountAct.showCreateFailed(accountact);
            return;

        case 102:
            AccountAct.showAccountTaken(accountact);
            break;
        }
    }
}

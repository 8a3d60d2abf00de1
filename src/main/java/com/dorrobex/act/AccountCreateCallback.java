/*
 * Turns the account-creation response into handler messages for AccountAct, and stores the typed
 * name in the session on success.
 */
package com.dorrobex.act;

import com.dorrobex.UserSession;
import com.common.protocol.BaseRequest;
import com.common.protocol.ResponseListener;

final class AccountCreateCallback implements ResponseListener {
    final AccountAct activity;

    AccountCreateCallback(AccountAct activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(BaseRequest request) {
        activity.handler.sendEmptyMessage(101);
    }

    @Override
    public void onSuccess(BaseRequest request) {
        // Only response code 1 means the name is taken; every other code, such as 0 or 2, is
        // treated as success.
        switch (request.getResponse().getCode()) {
        case 1:
            activity.handler.sendEmptyMessage(102);
            return;

        default:
            // The name is read from the input field when the response arrives, not when the
            // request was sent.
            UserSession.user.userName = activity.accountInput.getText().toString();
            activity.handler.sendEmptyMessage(100);
            break;
        }
    }
}

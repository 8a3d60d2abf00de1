package com.dorrobex.act;

import com.dorrobex.UserSession;
import com.common.protocol.BaseRequest;
import com.common.protocol.ResponseListener;
import com.common.protocol.SetMyInfoResponse;

/**
 * Maps the account request result onto AccountAct handler messages.
 */
final class AccountLoginCallback implements ResponseListener {
    final AccountAct activity;

    AccountLoginCallback(AccountAct accountact) {
        activity = accountact;
    }

    @Override
    public void onFailure(BaseRequest baserequest) {
        // 101 leads to AccountActHandler's error path.
        activity.handler.sendEmptyMessage(101);
    }

    @Override
    public void onSuccess(BaseRequest baserequest) {
        // Code 1 sends 102, the already-exists path; every other code counts as success.
        switch (((SetMyInfoResponse)baserequest.getResponse()).getCode()) {
        case 1:
            activity.handler.sendEmptyMessage(102);
            return;

        default:
            // The account is read from the input at response time, so an edit made during the
            // request is what gets stored.
            UserSession.user.nickname = activity.accountInput.getText().toString();
            // Sent after the session update so the success handler sees the new account.
            activity.handler.sendEmptyMessage(100);
            break;
        }
    }
}

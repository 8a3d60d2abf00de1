/*
 * Stores the UnionPay transaction number from a channel request on PayAct and reports the outcome
 * to unionPayHandler: 100 when the number is non-empty, 101 when it is null or empty or the
 * request failed. PayResultHandler turns 100 into starting UnionPay and 101 into a failure toast.
 */
package com.dorrobex.act;

import android.text.TextUtils;

import com.common.protocol.BaseRequest;
import com.common.protocol.GetUpmpTnResp;
import com.common.protocol.ResponseListener;

final class PayChannelCallback implements ResponseListener {

    final PayAct activity;

    PayChannelCallback(final PayAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(BaseRequest request) {
        final GetUpmpTnResp resp = (GetUpmpTnResp) request.getResponse();
        this.activity.unionPayTn = resp.parseTn();
        if (!TextUtils.isEmpty(this.activity.unionPayTn)) {
            this.activity.unionPayHandler.sendEmptyMessage(100);
        } else {
            this.activity.unionPayHandler.sendEmptyMessage(101);
        }
    }

    @Override
    public final void onFailure(BaseRequest request) {
        this.activity.unionPayHandler.sendEmptyMessage(101);
    }

}

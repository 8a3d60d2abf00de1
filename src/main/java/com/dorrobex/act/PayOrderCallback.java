/*
 * Handles the Weixin order request: stores the trade number on PayAct and posts to payHandler
 * either 100 with the transaction data in obj, when the number is non-empty, or 101 otherwise.
 * PayHandler turns 100 into launching Weixin pay and 101 into a toast and a switch to Alipay.
 */
package com.dorrobex.act;

import android.text.TextUtils;

import com.common.protocol.BaseRequest;
import com.common.protocol.GetWeixinOrderResp;
import com.common.protocol.ResponseListener;

final class PayOrderCallback implements ResponseListener {

    final PayAct activity;

    PayOrderCallback(final PayAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(BaseRequest request) {
        final GetWeixinOrderResp resp = (GetWeixinOrderResp) request.getResponse();
        this.activity.outTradeNo = resp.getNo();
        if (!TextUtils.isEmpty(this.activity.outTradeNo)) {
            this.activity.payHandler.sendMessage(this.activity.payHandler.obtainMessage(100, resp.getTransData()));
        } else {
            this.activity.payHandler.sendMessage(this.activity.payHandler.obtainMessage(101, -1, -1));
        }
    }

    @Override
    public final void onFailure(BaseRequest request) {
        this.activity.payHandler.sendMessage(this.activity.payHandler.obtainMessage(101, -1, -1));
    }

}

/*
 * Handles the Alipay order request by storing the order number and transaction data on PayAct,
 * where AlipayTask later reads pendingMessage. Message 100 goes to aliPayHandler only when both
 * values are non-empty; a missing value or a failed request sends 101.
 */
package com.dorrobex.act;

import android.text.TextUtils;

import com.common.protocol.BaseRequest;
import com.common.protocol.GetAlipayOrderResponse;
import com.common.protocol.ResponseListener;

final class PayInfoCallback implements ResponseListener {

    final PayAct activity;

    PayInfoCallback(final PayAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(BaseRequest request) {
        final GetAlipayOrderResponse response = (GetAlipayOrderResponse) request.getResponse();
        this.activity.orderNumber = response.getOrderNo();
        this.activity.pendingMessage = response.getTransData();
        // Example: an order number with empty transaction data still counts as a failure and sends
        // 101.
        if (!TextUtils.isEmpty(this.activity.orderNumber) && !TextUtils.isEmpty(this.activity.pendingMessage)) {
            this.activity.aliPayHandler.sendEmptyMessage(100);
        } else {
            this.activity.aliPayHandler.sendEmptyMessage(101);
        }
    }

    @Override
    public final void onFailure(BaseRequest request) {
        this.activity.aliPayHandler.sendEmptyMessage(101);
    }

}

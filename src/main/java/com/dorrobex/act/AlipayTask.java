/*
 * Runs an Alipay SDK payment for the activity's pendingMessage, the order data PayInfoCallback
 * stores, and posts the returned result string to aliPayHandler as message 104.
 */
package com.dorrobex.act;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class AlipayTask implements Runnable {

    final PayAct activity;

    AlipayTask(final PayAct activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // AliPay
        final PayTask payTask = new PayTask(this.activity);
        final String result = payTask.pay(this.activity.pendingMessage, true);
        final Message msg = new Message();
        msg.what = 104;
        msg.obj = result;
        this.activity.aliPayHandler.sendMessage(msg);
    }

}

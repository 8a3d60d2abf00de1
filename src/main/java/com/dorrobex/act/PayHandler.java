/*
 * Drives the payment flow of PayAct on the handler's thread. It holds the activity through a
 * SoftReference and ignores every message once the activity is collected or finishing.
 */
package com.dorrobex.act;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class PayHandler extends Handler {

    private SoftReference activityRef;

    public PayHandler(final PayAct activity) {
        this.activityRef = new SoftReference<PayAct>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        final PayAct activity = (PayAct) this.activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            switch (msg.what) {
                case 100:
                    activity.dismissProgress();
                    activity.launchWeixinPay();
                    break;
                case 101:
                    activity.dismissProgress();
                    // A failed order, as 101 from PayOrderCallback, falls back to an Alipay order
                    // after the toast.
                    activity.showToast((CharSequence) "支付失败？或者您还可以选择其他支付方式");
                    activity.submitAliPayOrder();
                    break;
                case 102:
                    activity.dismissDialog();
                    activity.onAliPaySuccess();
                    break;
                case 104:
                    // Code 104 carries the Alipay result string from AlipayTask; a null obj
                    // becomes the text "null".
                    activity.handleAliPayResult(String.valueOf(msg.obj));
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

}

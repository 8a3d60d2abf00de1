/*
 * Handles the UnionPay steps for PayAct on the handler's thread, holding the activity through a
 * SoftReference and dropping messages once it is collected or finishing. PayChannelCallback sends
 * 100 when a transaction number is ready, which starts UnionPay, or 101 on failure.
 */
package com.dorrobex.act;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class PayResultHandler extends Handler {

    private SoftReference activityRef;

    public PayResultHandler(final PayAct activity) {
        this.activityRef = new SoftReference<PayAct>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        final PayAct activity = (PayAct) this.activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            switch (msg.what) {
                case 100:
                    activity.dismissProgress();
                    activity.startUnionPay();
                    break;
                case 101:
                    activity.dismissProgress();
                    // Failure 101 only shows a toast; 102 goes to the activity's result report.
                    activity.showToast((CharSequence) "支付失败？或者您还可以选择其他支付方式");
                    break;
                case 102:
                    // Code 102 closes the dialog before the result is reported.
                    activity.dismissDialog();
                    activity.reportUnionPayResult();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

}

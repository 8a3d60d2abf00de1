/*
 * Runnable that, when run, shows a fixed network-error toast through the callback's feedback
 * object.
 */
package com.dorrobex.act;

final class NetworkErrorTip implements Runnable {
    final FeedbackSendCallback callback;

    NetworkErrorTip(FeedbackSendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.feedback.showToast("\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u5e76\u91cd\u8bd5");
    }
}

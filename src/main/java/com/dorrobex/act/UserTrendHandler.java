/*
 * Forwards trend loading results to the activity's static methods on the handler's thread. Code
 * 100 replaces the list, 101 appends a further page, and 102 reports a failure of either. The
 * activity is held softly, and messages are ignored once it is gone or finishing.
 */
package com.dorrobex.act;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;
import java.util.List;

final class UserTrendHandler extends Handler {

    private SoftReference activityRef = null;

    public UserTrendHandler(UserTrendAct trendAct) {
        this.activityRef = new SoftReference(trendAct);
    }

    @Override
    public final void handleMessage(Message message) {
        UserTrendAct activity = (UserTrendAct)this.activityRef.get();

        if (activity == null || activity.isFinishing()) {
            return;
        }

        switch (message.what) {
            case 100://刷新列表
                UserTrendAct.showTrends(activity, (List)message.obj);
                break;
            case 101://刷新更多列表
                UserTrendAct.appendTrends(activity, (List)message.obj);
                break;
            case 102://加载错误，刷新或加载更多的错误
                UserTrendAct.onLoadFailed(activity);
                break;
            default:
                super.handleMessage(message);
                break;
        }
    }
}

/*
 * Runs the blacklist screen's load, refresh and removal results on the handler's thread, calling
 * the matching static method of the activity for each message code. The activity is held through a
 * soft reference, and any message that arrives once it is gone or finishing is dropped. Code 101
 * expects message.obj to hold a List.
 */
package com.dorrobex.act;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;
import java.util.List;

final class BlackListHandler extends Handler{

    private SoftReference activityRef = null;

    public BlackListHandler(BlackListAct activity) {
        this.activityRef = new SoftReference(activity);
    }

    @Override
    public final void handleMessage(Message message) {
        BlackListAct activity = (BlackListAct) this.activityRef.get();

        if (activity == null || activity.isFinishing()) {
            return;
        }

        switch (message.what) {
            case 100://加载失败
                BlackListAct.showLoadFailed(activity);
                break;
            case 101://刷新列表
                BlackListAct.showBlackList(activity, (List) message.obj);
                break;
            case 102://删除选择用户出错
                BlackListAct.showNetworkError(activity);
                break;
            case 103://删除选择用户成功，重新加载
                BlackListAct.startRefreshing(activity);
                break;
            default:
                super.handleMessage(message);
                break;
        }
    }
}

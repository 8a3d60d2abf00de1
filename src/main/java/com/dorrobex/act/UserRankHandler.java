/*
 * Routes paging results to the rank activity on the handler's thread. Code 100 delivers the first
 * page and 101 the next page, while 102 and 103 are the failed or empty cases of each. The
 * activity is held softly, and messages are dropped once it is gone or finishing. Codes 100 and
 * 101 expect an ArrayList in obj.
 */
package com.dorrobex.act;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

final class UserRankHandler extends Handler {

    private SoftReference activityRef = null;

    public UserRankHandler(UserRankAct activity) {
        this.activityRef = new SoftReference(activity);
    }

    @Override
    public final void handleMessage(Message message) {
        UserRankAct activity = (UserRankAct) this.activityRef.get();

        if (activity == null || activity.isFinishing()) {
            return;
        }

        switch (message.what) {
            case 100://刷新
                activity.onFirstPageLoaded((ArrayList) message.obj);
                break;
            case 101://加载更多
                activity.onNextPageLoaded((ArrayList) message.obj);
                break;
            case 102://刷新失败或为空
                activity.showGrid();
                break;
            case 103://加载更多失败或为空
                activity.onLoadFailed();
                break;
            default:
                super.handleMessage(message);
                break;
        }
    }
}

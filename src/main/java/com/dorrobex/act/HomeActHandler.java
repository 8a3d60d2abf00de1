/*
 * Handles HomeAct's background events on the handler's thread: the follow count, badge refreshes,
 * a silent update check, scheduling the mail refresh and restarting login. Unlike the
 * SoftReference handlers, it holds HomeAct directly and does not check whether the activity is
 * finishing.
 */
package com.dorrobex.act;

import android.os.Handler;
import android.os.Message;

import com.dorrobex.AppSettings;
import com.common.util.MailAlarm;
import com.umeng.update.UmengUpdateAgent;

final class HomeActHandler extends Handler {
    final HomeAct activity;

    HomeActHandler(HomeAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        default:
            super.handleMessage(message);
            return;

        // arg1 carries the follow count from FollowCountCallback.
        case 102:
            HomeAct.updateFollowCount(activity, message.arg1);
            return;

        case 107:
            // The check runs on any network type and without the library's own popup;
            // UmengUpdateResultListener gets the result and reaches HomeAct through this handler.
            UmengUpdateAgent.setUpdateOnlyWifi(false);
            UmengUpdateAgent.setUpdateAutoPopup(false);
            UmengUpdateAgent.setUpdateListener(new UmengUpdateResultListener(this));
            UmengUpdateAgent.silentUpdate(activity);
            return;

        case 103:
            // UnreadMailListener and VisitorCountCallback both post 103 when a badge count
            // changes.
            activity.refreshMailBadge();
            return;

        case 109:
            AppSettings.getInstance();
            long l = 480000L;
            if (l > 0L) {
                AppSettings.getInstance();
                // MailAlarm does the scheduling of the mail refresh for this activity.
                MailAlarm.scheduleMailRefresh(activity);
            }
            return;

        case 105:
            HomeAct.restartLogin(activity);
            break;
        }
    }
}

package com.dorrobex.act;

import android.os.Handler;
import android.os.Message;

import com.dorrobex.AppSettings;
import com.common.util.MailAlarm;
import com.umeng.update.UmengUpdateAgent;

/**
 * Main-thread dispatcher for HomeAct; it holds a strong reference to the activity.
 */
final class HomeActHandler extends Handler {
    final HomeAct activity;

    HomeActHandler(HomeAct homeact) {
        super();
        activity = homeact;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        default:
            super.handleMessage(message);
            return;

        // arg1 carries the follow count from MessageCountCallback.
        case 102:
            int i = message.arg1;
            HomeAct.updateFollowCount(activity, i);
            return;

        // Checks for updates quietly on any network; the listener decides whether to prompt.
        case 107:
            UmengUpdateAgent.setUpdateOnlyWifi(false);
            UmengUpdateAgent.setUpdateAutoPopup(false);
            UmengUpdateAgent.setUpdateListener(new UmengUpdateResultListener(this));
            UmengUpdateAgent.silentUpdate(activity);
            return;

        // Sent by the visitor and mail count listeners.
        case 103:
            activity.refreshMailBadge();
            return;

        // The getInstance calls have no visible effect beyond creating the settings.
        case 109:
            AppSettings.getInstance();
            long l = 480000L;
            if (l > 0L) {
                HomeAct homeact = activity;
                AppSettings.getInstance();
                MailAlarm.scheduleMailRefresh(homeact);
            }
            return;

        case 105:
            HomeAct.restartLogin(activity);
            break;
        }
    }
}

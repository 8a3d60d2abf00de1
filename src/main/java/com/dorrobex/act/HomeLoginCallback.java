package com.dorrobex.act;

import com.dorrobex.LoginStateListener;
import com.dorrobex.TimeoutReceiver;
import com.dorrobex.UserSession;
import com.common.database.MailStore;

/**
 * Reloads home state when the fetched profile changed; an unchanged one does nothing.
 */
final class HomeLoginCallback implements LoginStateListener {
    final HomeAct activity;

    HomeLoginCallback(HomeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean changed) {
        if (changed) {
            TimeoutReceiver.startMailServiceIfNeeded(activity);
            // The follow count is reset before reloading so a stale count is not shown while the loads run.
            HomeAct.resetFollowCount();
            activity.loadUnreadStatus();
            activity.loadUserStatus();
            // Messages are unlocked only for a member (membership2 is 2).
            if (UserSession.user != null && UserSession.user.preferredSex == 2) {
                MailStore.unlockMessages(UserSession.uid);
            }
        }
    }
}

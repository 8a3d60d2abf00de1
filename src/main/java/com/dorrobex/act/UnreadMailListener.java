package com.dorrobex.act;

import com.dorrobex.UserSession;
import com.common.database.MailListener;
import com.common.database.MailStore;

/**
 * Updates the mail badge only when the unread count really changes.
 */
final class StatusPollListener implements MailListener {
    final HomeAct activity;

    StatusPollListener(HomeAct homeact) {
        activity = homeact;
    }

    @Override
    public void onMailChanged() {
        int i = MailStore.getUnreadCount(UserSession.uid);
        // The comparison stops the handler being flooded on mail changes that leave the count the
        // same.
        if (activity.mailCount != i) {
            activity.mailCount = i;
            activity.handler.sendEmptyMessage(103);
        }
    }
}

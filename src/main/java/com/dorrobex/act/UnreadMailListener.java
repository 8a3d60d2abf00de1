/*
 * Watches the mail store and asks HomeAct to refresh its badge only when the current uid's unread
 * count changes.
 */
package com.dorrobex.act;

import com.dorrobex.UserSession;
import com.common.database.MailListener;
import com.common.database.MailStore;

final class UnreadMailListener implements MailListener {
    final HomeAct activity;

    UnreadMailListener(HomeAct act) {
        activity = act;
    }

    @Override
    public void onMailChanged() {
        int unreadCount = MailStore.getUnreadCount(UserSession.uid);
        // Comparing first avoids posting 103 for mail changes that leave the count the same.
        if (activity.mailCount != unreadCount) {
            activity.mailCount = unreadCount;
            activity.handler.sendEmptyMessage(103);
        }
    }
}

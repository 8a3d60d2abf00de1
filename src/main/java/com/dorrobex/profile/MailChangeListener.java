package com.dorrobex.profile;

import com.common.database.MailListener;

final class MailChangeListener implements MailListener {
    final MessageFragment fragment;

    MailChangeListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * When the mail store changed, refresh the user list
     */
    @Override
    public final void onMailChanged() {
        // Sends 100 to reload and 104 for the mail change.
        fragment.handler.sendEmptyMessage(100);
        // 104 runs hideProgress after 100 runs syncContacts, because one handler keeps send order.
        fragment.handler.sendEmptyMessage(104);
    }
}

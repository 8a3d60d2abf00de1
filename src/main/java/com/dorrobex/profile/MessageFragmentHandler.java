/*
 * Delivers handler messages to MessageFragment by their what code. Code 100 syncs contacts, 101
 * reloads the items, 103 opens the user whose uid is in arg1, and 104 hides the progress
 * indicator. Other codes are ignored.
 */
package com.dorrobex.profile;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class MessageFragmentHandler extends Handler {
    /**
     * A SoftReference, so a queued message does not keep the fragment reachable.
     */
    private SoftReference ref;

    public MessageFragmentHandler(MessageFragment fragment) {
        ref = new SoftReference(fragment);
    }

    @Override
    public final void handleMessage(Message msg) {
        MessageFragment fragment = (MessageFragment) ref.get();
        // Drops the message when the reference has been cleared or the fragment's activity is
        // gone.
        if (fragment == null || fragment.isActivityGone()) {
            return;
        }

        switch (msg.what) {
            case 100:
                fragment.syncContacts();
                return;
            case 101:
                fragment.reloadItems();
                return;
            case 104:
                fragment.hideProgress();
                return;
            case 103:
                fragment.openUserInfo(msg.arg1);
                break;
        }
    }
}

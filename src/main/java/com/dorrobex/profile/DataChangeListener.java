/*
 * Contact-change listener that MessageFragment registers with ContactDao; each change posts
 * message 101 to the fragment's handler, the same message syncContacts posts after rebuilding
 * items.
 */
package com.dorrobex.profile;

import com.common.database.ContactChangeListener;

final class DataChangeListener implements ContactChangeListener {
    final MessageFragment fragment;

    DataChangeListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * When user list changed, refresh the list view
     */
    @Override
    public final void onChanged() {
        fragment.handler.sendEmptyMessage(101);
    }
}

/*
 * Runnable that MessageFragment.onPause posts to clear the recorded open row and close every
 * swiped-open list item.
 */
package com.dorrobex.profile;

final class CloseOpenedItemsTask implements Runnable {
    final MessageFragment fragment;

    CloseOpenedItemsTask(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.selectedPosition = -1;
        fragment.listView.closeOpenedItems();
    }
}

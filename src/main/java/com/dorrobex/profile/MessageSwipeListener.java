/*
 * Reacts to swipe-list gestures for MessageFragment: front taps open the chat, back taps on
 * conversations dismiss the row, and dismissal deletes the conversation. It keeps the fragment's
 * selectedPosition pointing at the open row, closing the previous row whenever another opens and
 * resetting to -1 when the recorded row closes.
 */
package com.dorrobex.profile;

import android.app.NotificationManager;
import android.content.Context;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.umeng.analytics.MobclickAgent;

final class MessageSwipeListener extends BaseSwipeListViewListener {
    final MessageFragment fragment;

    MessageSwipeListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClickBackView(int position) {
        super.onClickBackView(position);
        ListItem item = (ListItem) fragment.listView.getAdapter().getItem(position);
        // Only conversation rows (type 0) react to back taps; the header and bottom entries ignore
        // them.
        if (item.type == 0) {

            if (position == fragment.selectedPosition) {
                fragment.selectedPosition = -1;
            }
            fragment.listView.closeAnimate(position);
            // Dismissing the row leads to onDismiss, which does the deletion.
            fragment.listView.dismiss(position);
        }
    }

    @Override
    public final void onClickFrontView(int position) {
        super.onClickFrontView(position);
        ListItem item = (ListItem) fragment.listView.getAdapter().getItem(position);
        // The chat opens only if the contact is in the local table, as openChat checks.
        fragment.openChat(item.user.uid);
    }

    @Override
    public final void onClosed(int position, boolean fromRight) {
        super.onClosed(position, fromRight);
        if (position == fragment.selectedPosition) {
            fragment.selectedPosition = -1;
        }
    }

    @Override
    public final void onDismiss(int[] reverseSortedPositions) {
        super.onDismiss(reverseSortedPositions);

        if (reverseSortedPositions != null) {
            // Positions come highest first, so removing one item does not shift the positions
            // still to be handled.
            for (int position : reverseSortedPositions) {
                ListItem item = (ListItem) fragment.listView.getAdapter().getItem(position);
                int uid = item.user.uid;

                if (item.type == 0) {
                    // Cancels the notification whose id is the contact's uid.
                    NotificationManager notificationManager = (NotificationManager) fragment.getSafeActivity()
                            .getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

                    // Cancel notification of messages
                    notificationManager.cancel(uid);

                    // Delete the conversation and the contact
                    fragment.deleteContact(uid);

                    // Only the adapter loses the row here; items keeps it until the next rebuild
                    // from the contact table.
                    fragment.adapter.remove(item);
                    fragment.adapter.notifyDataSetChanged();

                    MobclickAgent.onEvent(fragment.getSafeActivity(), "MessDelete");
                }
            }
        }
    }

    @Override
    public final void onOpened(int position, boolean toRight) {
        super.onOpened(position, toRight);
        // Closing the previously open row keeps one row open at a time: with row 3 open, opening
        // row 5 closes 3 and records 5.
        if (fragment.selectedPosition >= 0) {
            fragment.listView.closeAnimate(fragment.selectedPosition);
        }
        fragment.selectedPosition = position;
    }
};

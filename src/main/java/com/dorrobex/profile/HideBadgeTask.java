/*
 * Runnable that openVisitor posts 400 ms after starting the visitor screen; it makes the badge
 * view inside the clicked row invisible, and does nothing if the row has no badge or it is already
 * hidden.
 */
package com.dorrobex.profile;

import android.view.View;

import com.dorrobex.R;

final class HideBadgeTask implements Runnable {
    final MessageFragment fragment;
    final View view;

    HideBadgeTask(MessageFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void run() {
        View unreadView = view.findViewById(R.id.view_badge_view);
        if (unreadView != null && unreadView.getVisibility() == View.VISIBLE) {
            unreadView.setVisibility(View.INVISIBLE);
        }
    }
}

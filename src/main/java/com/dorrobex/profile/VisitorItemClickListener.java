/*
 * Click listener for the home list's visitor row; it passes the tapped view to the message
 * fragment's openVisitor.
 */
package com.dorrobex.profile;

import android.view.View;

final class VisitorItemClickListener implements View.OnClickListener {
    final HomeListAdapter adapter;

    VisitorItemClickListener(HomeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.fragment.openVisitor(v);
    }
}

/*
 * Click listener for the home list's footer row; a tap calls openHomeTab on the adapter's message
 * fragment.
 */
package com.dorrobex.profile;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {
    final HomeListAdapter adapter;

    FooterClickListener(HomeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        adapter.fragment.openHomeTab();
    }
}

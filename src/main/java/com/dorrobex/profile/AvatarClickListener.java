package com.dorrobex.profile;

import android.view.View;

import com.common.database.Contact;

final class AvatarClickListener implements View.OnClickListener {
    final HomeListAdapter adapter;
    final Contact user;

    AvatarClickListener(HomeListAdapter adapter, Contact user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        // Message 103 carries the user's uid in arg1; MessageFragmentHandler reads it to open that
        // user's info.
        adapter.fragment.handler.sendMessage(adapter.fragment.handler.obtainMessage(103, user.uid, 0));
    }
}

package com.dorrobex.profile;

import com.dorrobex.LoginStateListener;

final class ProfileUserListener implements LoginStateListener {
    final MyInfoFragment fragment;

    ProfileUserListener(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStateChanged(boolean changed) {
        // Every notice redraws the header through message 100, changed or not.
        fragment.handler.sendEmptyMessage(100);
    }
}

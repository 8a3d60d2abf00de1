package com.dorrobex.act;

import android.app.AlertDialog;
import android.view.View;

final class BlackListRemoveClickListener implements View.OnClickListener {

    final BlackListAdapter adapter;
    final int userId;

    BlackListRemoveClickListener(BlackListAdapter adapter, int userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setMessage("")
                .setPositiveButton("", new BlackListRemoveConfirmListener(this))
                .setNegativeButton("", null)
                .show();
    }
}

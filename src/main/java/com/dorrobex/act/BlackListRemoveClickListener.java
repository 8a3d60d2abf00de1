/*
 * Asks the user to confirm taking one user off the blacklist. Only the positive button goes on,
 * through a confirm listener that reads the adapter and user id back from this object; the
 * negative button has no listener.
 */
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
        builder.setMessage("确定将该用户移出黑名单？")
                .setPositiveButton("确定", new BlackListRemoveConfirmListener(this))
                .setNegativeButton("取消", null)
                .show();
    }
}

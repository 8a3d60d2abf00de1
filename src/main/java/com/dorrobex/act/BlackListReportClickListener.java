/*
 * Shows a report dialog warning that reports are checked and that false or malicious ones will be
 * dealt with. On confirm, it hands this object, with its user id and nickname, to the report
 * confirm listener.
 */
package com.dorrobex.act;

import android.app.AlertDialog;
import android.view.View;

final class BlackListReportClickListener implements View.OnClickListener {

    final BlackListAdapter adapter;
    /**
     * This value is passed along with the id into the report intent.
     */
    final String nickName;
    final int userId;

    BlackListReportClickListener(BlackListAdapter adapter, int userId, String nickName) {
        this.adapter = adapter;
        this.userId = userId;
        this.nickName = nickName;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);

        final String prompt = "我们将核实该举报信息，如有虚假或恶意投诉，将严肃处理，后果严重者将承担法律责任。";
        builder.setTitle("举报")
                .setMessage(prompt)
                .setPositiveButton("确定", new BlackListReportConfirmListener(this))
                .setNegativeButton("取消", null)
                .show();
    }
}

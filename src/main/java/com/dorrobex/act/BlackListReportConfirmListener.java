package com.dorrobex.act;

import android.content.DialogInterface;
import android.content.Intent;

final class BlackListReportConfirmListener implements DialogInterface.OnClickListener {

    final BlackListReportClickListener parent;

    BlackListReportConfirmListener(BlackListReportClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.parent.adapter.activity, FeedbackAct.class);
        intent.putExtra("msg_type", 3);
        intent.putExtra("black_uset_id", this.parent.userId);
        intent.putExtra("black_nick_name", this.parent.nickName);

        String prompt="我要举报昵称["+this.parent.nickName+"]用户，我的理由是：";
        intent.putExtra("content", prompt);

        this.parent.adapter.activity.startActivity(intent);
    }
}

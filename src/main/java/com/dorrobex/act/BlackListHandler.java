package com.dorrobex.act;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;
import java.util.List;

final class BlackListHandler extends Handler{

    private SoftReference activityRef = null;

    public BlackListHandler(BlackListAct activity) {
        this.activityRef = new SoftReference(activity);
    }

    @Override
    public final void handleMessage(Message message) {
        BlackListAct activity = (BlackListAct) this.activityRef.get();

        if (activity == null || activity.isFinishing()) {
            return;
        }

        switch (message.what) {
            case 100://显示进度对话框
                activity.showProgressDialog();
                break;
            case 101://刷新列表
                activity.showList((List) message.obj);
                break;
            case 102://删除选择用户成功
                activity.removeSelectedUserSucceed();
                break;
            case 103://删除选择用户出错
                activity.removeSelectedUserError();
                break;
            default:
                super.handleMessage(message);
                break;
        }
    }
}

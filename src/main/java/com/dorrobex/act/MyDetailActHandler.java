package com.dorrobex.act;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

/**
 * Soft-referenced MyDetailAct dispatcher; unknown codes are dropped without calling super.
 */
final class MyDetailActHandler extends Handler {
    private SoftReference actRef;

    public MyDetailActHandler(MyDetailAct mydetailact) {
        actRef = new SoftReference(mydetailact);
    }

    @Override
    public void handleMessage(Message message) {
        MyDetailAct mydetailact = (MyDetailAct)actRef.get();
        // Skips UI updates once the screen is gone or finishing.
        if (mydetailact == null || mydetailact.isFinishing()) {
            return;
        }
        switch (message.what) {
        default:
            return;

        case 100:
            // arg1 carries the province index.
            MyDetailAct.onProvinceChanged(mydetailact, message.arg1);
            return;

        // 101 to 104 come from MyDetailResultCallback.
        case 101:
            MyDetailAct.onSaveSuccess(mydetailact);
            return;

        case 103:
            MyDetailAct.onSaveRejected(mydetailact);
            return;

        case 102:
            MyDetailAct.onSaveError(mydetailact);
            return;

        case 105:
            MyDetailAct.onRefreshOptions(mydetailact);
            return;

        case 106:
            MyDetailAct.onPhoneUpdated(mydetailact);
            return;

        case 104:
            MyDetailAct.onNetworkError(mydetailact);
            break;
        }
    }
}

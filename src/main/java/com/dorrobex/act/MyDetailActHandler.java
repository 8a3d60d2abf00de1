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
            // arg1 carries the city index.
            mydetailact.selectCity(message.arg1);
            return;

        // 102 to 104 and 107 come from MyDetailResultCallback, the others from the screen.
        case 101:
            mydetailact.showNicknameIllegal();
            return;
        case 107:
            mydetailact.onSaveSuccess();
            return;

        case 103:
            mydetailact.showNicknameRegistered();
            return;

        case 102:
            mydetailact.onSaveFailed();
            return;

        case 105:
            mydetailact.showNicknameEmpty();
            return;

        case 106:
            mydetailact.showBirthdayIllegal();
            return;

        case 104:
            mydetailact.onSaveFailed();
            break;
        }
    }
}

/*
 * Runs MyDetailAct's save results and input checks on the handler's thread. The activity is held
 * softly, and messages are ignored once it is gone or finishing.
 */
package com.dorrobex.act;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class MyDetailActHandler extends Handler {
    private SoftReference actRef;

    public MyDetailActHandler(MyDetailAct act) {
        actRef = new SoftReference(act);
    }

    @Override
    public void handleMessage(Message msg) {
        MyDetailAct act = (MyDetailAct)actRef.get();
        if (act == null || act.isFinishing()) {
            return;
        }
        switch (msg.what) {
        default:
            // Unlike the other handlers here, unknown codes are dropped without calling the base
            // Handler.
            return;

        case 100:
            // arg1 carries the city index.
            act.selectCity(msg.arg1);
            return;

        // 102 to 104 and 107 come from MyDetailResultCallback, the others from the screen.
        case 101:
            act.showNicknameIllegal();
            return;
        case 107:
            act.onSaveSuccess();
            return;

        case 103:
            act.showNicknameRegistered();
            return;

        // 102 (unexpected server code) and 104 (failed request) both lead to the same save-failed
        // display.
        case 102:
            act.onSaveFailed();
            return;

        case 105:
            act.showNicknameEmpty();
            return;

        case 106:
            act.showBirthdayIllegal();
            return;

        case 104:
            act.onSaveFailed();
            break;
        }
    }
}

/*
 * Swallows every touch on the view it is attached to by always returning true, so the touch is not
 * passed on.
 */
package com.dorrobex.act;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements android.view.View.OnTouchListener {
    final InitAct activity;

    ConsumeTouchListener(InitAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}

package com.dorrobex.act;

import android.os.Build;
import android.view.ViewTreeObserver;

/**
 * Sets the guide background once, after the view has its first layout and so a real size.
 */
final class GuidBackgroundLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GuidAct activity;

    GuidBackgroundLayoutListener(GuidAct guidact) {
        activity = guidact;
    }

    @Override
    public void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists only from API 16; older releases need the deprecated
        // name.
        if (Build.VERSION.SDK_INT >= 16) {
            activity.findViewById(0x7f070034).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            activity.findViewById(0x7f070034).getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        // The listener is removed before this, so the drawable is built once and not on every
        // later layout pass.
        activity.findViewById(0x7f070034).setBackgroundDrawable(GuidAct.createBackgroundDrawable(activity));
    }
}

/*
 * Sets GuidAct's holder background once, after the first global layout pass, using the drawable
 * built by createBackgroundDrawable.
 */
package com.dorrobex.act;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.dorrobex.R;

final class GuidBackgroundLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GuidAct activity;

    GuidBackgroundLayoutListener(GuidAct activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself at once so later layouts don't rebuild the drawable; Jelly
        // Bean renamed the remove method, so older versions call the old name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.findViewById(R.id.layout_holder).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            activity.findViewById(R.id.layout_holder).getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        activity.findViewById(R.id.layout_holder).setBackgroundDrawable(GuidAct.createBackgroundDrawable(activity));
    }
}

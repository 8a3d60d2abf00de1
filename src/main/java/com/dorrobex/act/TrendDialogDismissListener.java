/*
 * Closes the full-screen image dialog when its content is tapped. The null and isShowing checks
 * make a tap with no dialog shown do nothing.
 */
package com.dorrobex.act;

import android.view.View;

final class TrendDialogDismissListener implements View.OnClickListener {

    final UserTrendAdapter adapter;

    TrendDialogDismissListener(UserTrendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        if (this.adapter.activity.dialog != null && this.adapter.activity.dialog.isShowing()) {
            this.adapter.activity.dialog.dismiss();
        }
    }
}

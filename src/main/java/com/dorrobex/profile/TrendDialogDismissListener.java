/*
 * Closes the full-photo dialog held by TrendFragment when its content is tapped. If no dialog
 * exists or it is already hidden, nothing happens.
 */
package com.dorrobex.profile;

import android.view.View;

final class TrendDialogDismissListener implements View.OnClickListener
{
    final TrendAdapter adapter;

    TrendDialogDismissListener(TrendAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v)
    {
        if (adapter.fragment.dialog != null && adapter.fragment.dialog.isShowing()) {
            adapter.fragment.dialog.dismiss();
        }
    }

}

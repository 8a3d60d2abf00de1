/*
 * Closes the trend screen when a row's avatar is tapped, unless the row's trend belongs to the
 * session user, in which case the tap is ignored. The trend is read from the view's tag.
 */
package com.dorrobex.act;

import android.view.View;

import com.dorrobex.UserSession;
import com.common.entity.TrendEntity;

final class TrendFinishClickListener implements View.OnClickListener {

    final UserTrendAdapter adapter;

    TrendFinishClickListener(UserTrendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        TrendEntity item = (TrendEntity)v.getTag();

        if (UserSession.uid != item.userId) {
            this.adapter.activity.finish();
        }
    }
}

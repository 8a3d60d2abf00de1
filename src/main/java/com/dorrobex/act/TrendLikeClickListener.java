/*
 * Handles a visitor's tap on a trend's like count. If the activity has no marker for the trend id
 * yet, it records one, raises the shown count at once, sends the like request without waiting for
 * a reply, and marks the view selected.
 */
package com.dorrobex.act;

import android.view.View;
import android.widget.TextView;

import com.dorrobex.UserSession;
import com.common.entity.TrendEntity;
import com.common.protocol.SetTrendLikeRequest;
import com.umeng.analytics.MobclickAgent;

final class TrendLikeClickListener implements View.OnClickListener {

    final UserTrendAdapter adapter;

    TrendLikeClickListener(UserTrendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // Likes are ignored on one's own profile.
        if (UserSession.uid != this.adapter.activity.uid) {
            TrendEntity trend = (TrendEntity) v.getTag();

            if (UserTrendAct.hasMarker(this.adapter.activity, String.valueOf(trend.id))) {
                this.adapter.activity.showToast("");
            } else {
                UserTrendAct.touchMarker(this.adapter.activity, String.valueOf(trend.id));
                // The count is raised locally before the request goes out, so the row updates
                // without waiting for the server.
                trend.likeCount++;
                ((TextView) v).setText(String.valueOf(trend.likeCount));

                SetTrendLikeRequest request = new SetTrendLikeRequest();
                request.setTrendId(trend.id);
                request.sendDirect();

                v.setSelected(true);
            }

            // The analytics event is logged on every visitor tap, whether or not the trend was
            // liked before.
            MobclickAgent.onEvent(this.adapter.activity, "statusGood");
        }
    }
}

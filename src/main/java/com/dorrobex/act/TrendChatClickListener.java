/*
 * Opens a chat with the author of a trend row. It copies the trend's user fields into a brief user
 * entity, which goes to the chat screen along with the user id. The trend comes from the tag the
 * adapter set on the tapped view.
 */
package com.dorrobex.act;

import android.content.Intent;
import android.view.View;

import com.dorrobex.UserSession;
import com.common.entity.BriefEntity;
import com.common.entity.TrendEntity;
import com.umeng.analytics.MobclickAgent;

final class TrendChatClickListener implements View.OnClickListener {

    final UserTrendAdapter adapter;

    TrendChatClickListener(UserTrendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Taps do nothing when the profile being viewed belongs to the session user, so no chat
        // opens on one's own trends.
        if (UserSession.uid != this.adapter.activity.uid) {
            TrendEntity trend = (TrendEntity)view.getTag();

            BriefEntity chatUser = new BriefEntity();

            chatUser.entityId = trend.userId;
            chatUser.nickname = trend.nickname;
            chatUser.avatar = trend.avatar;
            chatUser.regionCode = trend.regionCode;
            chatUser.cityCode = trend.cityCode;
            chatUser.age = trend.age;
            chatUser.height = trend.height;
            // The level and points fields are copied into goal and bodyType as they stand.
            chatUser.goal = trend.level;
            chatUser.bodyType = trend.points;

            Intent intent = new Intent(this.adapter.activity, ChatAct.class);
            intent.putExtra("uid", chatUser.entityId);
            intent.putExtra("user_info", chatUser);

            this.adapter.activity.startActivity(intent);
            // The analytics event is logged only after the chat screen has been started.
            MobclickAgent.onEvent(this.adapter.activity, "statusMess");
        }
    }
}

/*
 * Handles the mail icon on a trend row. For the user's own trend it leads to "tab_mail", switching
 * tabs in place when hosted by HomeAct or otherwise starting HomeAct with a tab index. For anyone
 * else it builds a BriefEntity from the trend and opens ChatAct with the same extras
 * ChatClickListener uses.
 */
package com.dorrobex.profile;

import android.content.Intent;
import android.view.View;

import com.dorrobex.act.ChatAct;
import com.dorrobex.act.HomeAct;
import com.common.entity.BriefEntity;
import com.common.entity.TrendEntity;
import com.umeng.analytics.MobclickAgent;

final class TrendChatClickListener implements View.OnClickListener
{
    final TrendAdapter adapter;

    TrendChatClickListener(TrendAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view)
    {
        TrendEntity trend = (TrendEntity) view.getTag();

        if (com.dorrobex.UserSession.uid == trend.userId) {
            // The tab is on the home screen; the full-screen list goes back to it by "tab_idx".
            if (adapter.fragment.getActivity() instanceof HomeAct) {
                HomeAct homeAct = (HomeAct) adapter.fragment.getActivity();
                homeAct.switchTab("tab_mail");
            } else {
                adapter.fragment.startActivity(new Intent(adapter.fragment.getSafeActivity(), HomeAct.class)
                        .putExtra("tab_idx", 3));
            }
        } else {
            // ChatAct takes a BriefEntity, so the trend fields are copied over as in
            // TrendProfileClickListener.
            BriefEntity brief = new BriefEntity();

            brief.entityId = trend.userId;
            brief.nickname = trend.nickname;
            brief.avatar = trend.avatar;
            brief.regionCode = trend.regionCode;
            brief.cityCode = trend.cityCode;
            brief.age = trend.age;
            brief.height = trend.height;
            // level maps to goal and points to bodyType, matching the copy made in
            // TrendProfileClickListener.
            brief.goal = trend.level;
            brief.bodyType = trend.points;
            Intent intent = new Intent(adapter.fragment.getSafeActivity(), ChatAct.class);

            intent.putExtra("uid", brief.entityId);
            intent.putExtra("user_info", brief);
            adapter.fragment.startActivity(intent);
            // The analytics event is logged only for chats with other users, after the activity is
            // started.
            MobclickAgent.onEvent(adapter.fragment.getSafeActivity(), "statusMess");
        }
    }

}

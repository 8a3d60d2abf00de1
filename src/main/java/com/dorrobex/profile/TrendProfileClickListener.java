/*
 * Opens the profile of a trend's poster. For the user's own trend it switches HomeAct to
 * "tab_myinfo" or starts HomeAct with tab index 4. For anyone else it builds a BriefEntity from
 * the trend fields and passes it to OtherInfoAct.
 */
package com.dorrobex.profile;

import android.content.Intent;
import android.view.View;

import com.dorrobex.act.HomeAct;
import com.dorrobex.act.OtherInfoAct;
import com.common.entity.BriefEntity;
import com.common.entity.TrendEntity;

final class TrendProfileClickListener implements View.OnClickListener
{
    final TrendAdapter adapter;

    TrendProfileClickListener(TrendAdapter adapter)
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
                homeAct.switchTab("tab_myinfo");
            } else {
                adapter.fragment.startActivity(new Intent(adapter.fragment.getSafeActivity(), HomeAct.class)
                        .putExtra("tab_idx", 4));
            }
        } else {
            BriefEntity brief = new BriefEntity();

            brief.entityId = trend.userId;
            brief.nickname = trend.nickname;
            brief.avatar = trend.avatar;
            brief.regionCode = trend.regionCode;
            brief.cityCode = trend.cityCode;
            brief.age = trend.age;
            brief.height = trend.height;
            // level maps to goal and points to bodyType, as in TrendChatClickListener.
            brief.goal = trend.level;
            brief.bodyType = trend.points;
            Intent intent = new Intent(adapter.fragment.getSafeActivity(), OtherInfoAct.class);

            // Unlike the chat path, no "uid" extra is added; OtherInfoAct receives only the
            // entity.
            intent.putExtra("user_info", brief);
            adapter.fragment.startActivity(intent);
        }
    }

}

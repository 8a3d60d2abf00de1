/*
 * Handles the follow button in a search result row: it logs an analytics event, then asks the host
 * fragment to follow or unfollow the user carried as the button's tag.
 */
package com.dorrobex.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.common.entity.BriefEntity;
import com.umeng.analytics.MobclickAgent;

final class AttentionClickListener implements View.OnClickListener
{
    final SearchAdapter adapter;

    AttentionClickListener(SearchAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view)
    {
        MobclickAgent.onEvent(adapter.host.getSafeActivity(), "searchActionAttention");

        BriefEntity user = (BriefEntity) view.getTag();
        Button btn = (Button) view;

        // The first argument is true only when the label equals the text SearchAdapter sets for a
        // user not yet followed. A click on that label therefore follows, and any other label
        // unfollows.
        adapter.host.follow(TextUtils.equals("\u52a0\u5173\u6ce8", btn.getText()),
            user.entityId, user.nickname);
    }

}

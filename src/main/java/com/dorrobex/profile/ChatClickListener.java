/*
 * Opens ChatAct for the search result user carried as the clicked view's tag, after logging an
 * analytics event.
 */
package com.dorrobex.profile;

import android.content.Intent;
import android.view.View;

import com.dorrobex.act.ChatAct;
import com.common.entity.BriefEntity;
import com.umeng.analytics.MobclickAgent;

final class ChatClickListener implements View.OnClickListener
{
    final SearchAdapter adapter;

    ChatClickListener(SearchAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view)
    {
        MobclickAgent.onEvent(adapter.host.getSafeActivity(), "searchActionMess");

        BriefEntity user = (BriefEntity) view.getTag();
        Intent intent = new Intent(adapter.host.getSafeActivity(), ChatAct.class);

        // ChatAct gets the id under "uid" and the whole BriefEntity under "user_info". The tag
        // must be the BriefEntity set by SearchAdapter.getView, or the cast above fails.
        intent.putExtra("uid", user.entityId);
        intent.putExtra("user_info", user);
        adapter.host.startActivity(intent);
    }

}

/*
 * Sends a greeting to the search result user in the clicked view's tag. If MailStore already holds
 * messages between the session user and that user, it only shows a toast.
 */
package com.dorrobex.profile;

import android.view.View;

import com.common.database.MailStore;
import com.common.entity.BriefEntity;
import com.dorrobex.UserSession;
import com.umeng.analytics.MobclickAgent;

final class SayHiClickListener implements View.OnClickListener
{
    final SearchAdapter adapter;

    SayHiClickListener(SearchAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view)
    {
        BriefEntity user = (BriefEntity) view.getTag();

        if (MailStore.hasMessages(UserSession.uid, user.entityId))
        {
            adapter.host.showLongToast("\u5df2\u7ecf\u6253\u8fc7\u62db\u547c\u5566");

            // Returning here skips both the analytics event and the sayHi call, so a repeat
            // greeting never reaches the host.
            return ;
        }

        MobclickAgent.onEvent(adapter.host.getSafeActivity(), "searchActionSayHi");
        adapter.host.sayHi(user.entityId, user.nickname);
    }

}

/*
 * Closes the chat screen when the activity's fromOtherInfo flag is set. Otherwise, unless the peer
 * is the system user, it sends message 101 to the activity's handler.
 */
package com.dorrobex.act;

import android.view.View;

final class ChatInfoClickListener implements View.OnClickListener {
    final ChatAct activity;

    ChatInfoClickListener(ChatAct act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        if (activity.fromOtherInfo) {
            activity.finish();
        } else if (!activity.isSystemUser) {
            activity.handler.sendEmptyMessage(101);
        }
    }
}

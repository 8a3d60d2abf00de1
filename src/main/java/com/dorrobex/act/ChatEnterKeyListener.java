/*
 * Sends the typed chat message when Enter is pressed in the view it listens to.
 */
package com.dorrobex.act;

import android.view.KeyEvent;
import android.view.View;

final class ChatEnterKeyListener implements View.OnKeyListener{

    final ChatAct activity;

    ChatEnterKeyListener(ChatAct activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;

        // Only ACTION_DOWN sends, so a single press never sends twice. Returning true consumes
        // that Enter, and other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.activity.sendMessage();
            handled = true;
        }

        return handled;
    }
}

/*
 * Dialog button handler that only logs an analytics event against the chat screen.
 */
package com.dorrobex.act;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

final class WantNumSingleListener implements DialogInterface.OnClickListener {

	final ChatAct chat;
	
	WantNumSingleListener(ChatAct act) {
		chat = act;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		MobclickAgent.onEvent(chat, "messWantNumMessSingle");
	}
	
}

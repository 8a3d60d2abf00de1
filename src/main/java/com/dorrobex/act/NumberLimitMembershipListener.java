/*
 * Upgrade button of the contact-info dialog: logs its own analytics event, distinct from the
 * daily-limit one, then opens the membership selection screen from the chat activity.
 */
package com.dorrobex.act;

import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;

final class NumberLimitMembershipListener implements DialogInterface.OnClickListener {

	final NumberLimitPromptListener parent;
	
	NumberLimitMembershipListener(NumberLimitPromptListener prompt) {
		parent = prompt;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		MobclickAgent.onEvent(
				parent.adapter.getContext(), "messReceiveNumMessPack");
		Intent intent = new Intent(
				parent.adapter.chat, MembershipSelectAct.class);
		parent.adapter.chat.startActivity(intent);
	}
	
}

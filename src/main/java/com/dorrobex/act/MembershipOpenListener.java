/*
 * Positive button of the daily-limit upgrade dialog: logs an analytics event with the adapter's
 * context, then opens the membership selection screen from the chat activity.
 */
package com.dorrobex.act;

import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;

final class MembershipOpenListener implements DialogInterface.OnClickListener {

	final UpgradePromptListener parent;
	
	MembershipOpenListener(UpgradePromptListener prompt) {
		parent = prompt;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		MobclickAgent.onEvent(
				parent.adapter.getContext(), "messReceiveLimMessPack");
		Intent intent = new Intent(
				parent.adapter.chat, MembershipSelectAct.class);
		parent.adapter.chat.startActivity(intent);
	}
	
}

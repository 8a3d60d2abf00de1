/*
 * Tap on a locked incoming row: asks the chat screen for a confirm dialog saying the free daily
 * messages are used up, with upgrade and decline buttons.
 */
package com.dorrobex.act;

import android.view.View;

final class UpgradePromptListener implements View.OnClickListener {

	final ChatMessageAdapter adapter;

	UpgradePromptListener(ChatMessageAdapter owner) {
		adapter = owner;
	}
	
	@Override
	public final void onClick(View view) {
		adapter.chat.showConfirmAlert(
				"提示", "今天的免费私信息次数已用完，" 
				           + "升级会员私信无限。", "升级会员",
				           "继续单身", 
				new MembershipOpenListener(this),
				new SingleLimitDialogListener(this));
	}
	
}

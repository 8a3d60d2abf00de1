/*
 * Tap on a row hidden for possible contact details: asks the chat screen for a confirm dialog
 * whose buttons lead to membership or just log a dismissal.
 */
package com.dorrobex.act;

import android.view.View;

final class NumberLimitPromptListener implements View.OnClickListener {

	final ChatMessageAdapter adapter;

	NumberLimitPromptListener(ChatMessageAdapter owner) {
		adapter = owner;
	}

	@Override
	public final void onClick(View view) {
		adapter.chat.showConfirmAlert(
				"提示", "私信中有联系方式或其它特殊信息，" +
						"会员才能查看。", "升级会员", "暂不查看", 
				new NumberLimitMembershipListener(this), 
				new NumberLimitDismissListener(this));
	}
	
}

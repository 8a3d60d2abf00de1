/*
 * Report-and-delete button: builds the report text from the nickname and the reason picked so far,
 * sends the report, then deletes the message at the stored position.
 */
package com.dorrobex.act;

import android.content.DialogInterface;

final class ReportConfirmListener implements DialogInterface.OnClickListener {

	final ChatAct chat;
	final String nickname;
	final ReasonChoiceListener reasonPicker;
	final int position;
	
	ReportConfirmListener(ChatAct act, String nickname, ReasonChoiceListener reasonPicker, int position) {
		chat = act;
		this.nickname = nickname;
		this.reasonPicker = reasonPicker;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		String reportText;
		
		reportText = "我要举报昵称[" + nickname + "]用户，我的理由是：" 
					            + reasonPicker.getReason();
		ChatAct.reportUser(chat, reportText, position, nickname);
		ChatAct.deleteMessage(chat, position);
	}
	
}

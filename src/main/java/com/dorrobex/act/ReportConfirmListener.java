package com.dorrobex.act;

import android.content.DialogInterface;

/**
 * Sends the same report as ReportDialogListener, but also deletes the message at position
 * afterwards.
 */
final class ReportConfirmListener implements DialogInterface.OnClickListener {

	final ChatAct chat;
	final String nickname;
	final ReasonChoiceListener reasonPicker;
	final int position;
	
	ReportConfirmListener(ChatAct act, String user, ReasonChoiceListener listener, int index) {
		chat = act;
		nickname = user;
		reasonPicker = listener;
		position = index;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		String str;
		
		str = "我要举报昵称[" + nickname + "]用户，我的理由是：" 
					            + reasonPicker.getReason();
		// The report is sent before the deletion, while the message at position still exists.
		ChatAct.reportUser(chat, str, position, nickname);
		ChatAct.deleteMessage(chat, position);
	}
	
}

/*
 * Report-only button: sends the same report text as the confirm variant, but keeps the message and
 * thanks the user with a toast.
 */
package com.dorrobex.act;

import android.content.DialogInterface;

final class ReportDialogListener implements DialogInterface.OnClickListener {

	final ChatAct chat;
	final String nickname;
	final ReasonChoiceListener reasonPicker;
	final int position;
	
	ReportDialogListener(ChatAct act, String nickname, ReasonChoiceListener reasonPicker, int position) {
		chat = act;
		this.nickname = nickname;
		this.reasonPicker = reasonPicker;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		String reportText;
		
		// The reason is read at tap time, so it reflects the latest pick in the shared
		// ReasonChoiceListener.
		reportText = "我要举报昵称[" + nickname + "]用户，我的理由是：" 
					           + reasonPicker.getReason();
		ChatAct.reportUser(chat, reportText, position, nickname);
		chat.showToast("感谢你的反馈，我们将尽快处理");
	}
	
}

/*
 * Response handler for a sent feedback message. On success it stores the text in the local mail
 * store as a read, unlocked, outgoing message to contact 1000, then finishes the screen on the UI
 * thread. On failure it shows a network error tip on the UI thread.
 */
package com.dorrobex.act;

import com.dorrobex.UserSession;
import com.common.protocol.BaseRequest;
import com.common.protocol.ResponseListener;
import com.common.database.MailStore;
import com.common.util.DateUtil;

final class FeedbackSendCallback implements ResponseListener {

	final FeedbackAct feedback;
	final String content;
	
	FeedbackSendCallback(FeedbackAct act, String text) {
		feedback = act;
		content = text;
	}

	@Override
	public final void onSuccess(BaseRequest req) {
		com.common.database.MailMessage msg;
		msg = new com.common.database.MailMessage();
		msg.myId = UserSession.uid;
		msg.msgId = (int) System.currentTimeMillis();
		msg.contact = 1000;
		msg.sender = 1;
		msg.read = 1;
		msg.lock = 0;
		msg.type = 1;
		msg.content = content;
		msg.date = DateUtil.nowDateTime();
		MailStore.insertMessage(msg);
		feedback.runOnUiThread(
				new FeedbackDoneRunnable(this));
	}

	@Override
	public final void onFailure(BaseRequest req) {
		feedback.runOnUiThread(
				new NetworkErrorTip(this));
	}
	
}

package com.dorrobex.act;

import com.dorrobex.UserSession;
import com.common.database.MailMessage;
import com.common.database.MailStore;
import com.common.protocol.BaseRequest;
import com.common.protocol.ResponseListener;
import com.common.protocol.SendMailResponse;
import com.common.util.DateUtil;

/**
 * Server response callback, send message
 */
final class RecommendSendCallback implements ResponseListener {

	/**
	 * activity
	 */
	final RecommendDailyAct activity;

	/**
	 * contact uid
	 */
	final int contactUid;

	/**
	 * construct response
	 * 
	 * @param act
	 *            activity
	 * @param contactUid
	 *            contact uid
	 */
	RecommendSendCallback(RecommendDailyAct act, int contactUid) {
		activity = act;
		this.contactUid = contactUid;
	}

	@Override
	public final void onSuccess(BaseRequest request) {
		switch (request.getResponse().getCode()) {
		// insert into message db
		case 0: {
			int msgId = (int) (System.currentTimeMillis() / 1000);

			MailMessage msg = new MailMessage();
			msg.myId = UserSession.uid;
			msg.msgId = msgId;
			msg.contact = contactUid;
			msg.sender = 1;
			msg.read = 1;
			msg.lock = 0;
			msg.type = 2;
			msg.content = ((SendMailResponse) request.getResponse())
					.getMessage();
			msg.date = DateUtil.nowDateTime();

			MailStore.insertMessage(msg);
			break;
		}

		default:
			break;
		}
	}

	/**
	 * It doesn't matter if you don't success
	 */
	@Override
	public final void onFailure(BaseRequest request) {
	}
}

/*
 * Handles the server's answer to a greeting. On success it saves the sent text in the local mail
 * store and reports back; each refusal code becomes its own dialog message.
 */
package com.dorrobex.profile;

import android.os.Message;

import com.dorrobex.UserSession;
import com.common.database.MailMessage;
import com.common.database.MailStore;
import com.common.protocol.BaseRequest;
import com.common.protocol.ResponseListener;
import com.common.protocol.SendMailResponse;
import com.common.util.DateUtil;

final class SayHiResultListener implements ResponseListener {

	final ProfileFragment profileFragment;
	final int type;

	SayHiResultListener(ProfileFragment profileFragment, int type) {
		super();
		this.profileFragment = profileFragment;
		this.type = type;
	}

	@Override
	public final void onSuccess(BaseRequest request) {
		switch (request.getResponse().getCode()) {
		case 0:
			// The id is the clock in whole seconds, e.g. 1,234,567 ms gives msgId 1234; the
			// contact field takes the type passed to the constructor.
			int now = (int) (System.currentTimeMillis() / 1000);
			MailMessage message = new MailMessage();
			message.myId = UserSession.uid;
			message.msgId = now;
			message.contact = type;
			message.sender = 1;
			message.read = 1;
			message.lock = 0;
			message.type = 2;
			message.content = ((SendMailResponse) request.getResponse()).getMessage();
			message.date = DateUtil.nowDateTime();
			MailStore.insertMessage(message);
			// arg1 2 reaches onSayHiLoaded; codes 1, 2 and 3 map to 111, 112 and 116, and other
			// codes post nothing.
			Message msg = profileFragment.handler.obtainMessage(110, 2, 0);
			profileFragment.handler.sendMessage(msg);
			break;
		case 1:
			profileFragment.handler.sendEmptyMessage(111);
			break;
		case 2:
			profileFragment.handler.sendEmptyMessage(112);
			break;
		case 3:
			profileFragment.handler.sendEmptyMessage(116);
			break;
		default:
			break;
		}
	}

	@Override
	public final void onFailure(BaseRequest request) {
	}
}

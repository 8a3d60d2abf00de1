/*
 * Handles the reply to a greeting sent by SearchFragment.sayHi. Code 0 stores the sent greeting in
 * MailStore as a read, outgoing, unlocked message of type 2, then posts 110 with arg1 2 and the
 * user name. Codes 1, 2 and 3 post 111, 112 and 116. Other codes and failures post nothing.
 */
package com.dorrobex.profile;

import android.os.Message;

import com.dorrobex.UserSession;
import com.common.protocol.BaseRequest;
import com.common.protocol.ResponseListener;
import com.common.protocol.SendMailResponse;
import com.common.database.MailMessage;
import com.common.database.MailStore;
import com.common.util.DateUtil;

final class SayHiCallback implements ResponseListener {

	final SearchFragment fragment;
	
	final int userId;
	
	final String userName;
	
	SayHiCallback(SearchFragment me,
			final int user,
			final String name) {
		this.fragment = me;
		this.userId = user;
		this.userName = name;
	}
	
	@Override
	public void onFailure(BaseRequest what) {}

	@Override
	public void onSuccess(BaseRequest what) {
		
		switch (what.getResponse().getCode()) {
		case 0:
			// The millisecond clock is divided by 1000 and truncated, and the result serves as the
			// local message id.
			int	timestamp = (int)(System.currentTimeMillis() / 1000);
			
			// Store the sent greeting locally
			MailMessage	msg = new MailMessage();
			msg.myId = UserSession.uid;
			msg.msgId = timestamp;
			msg.contact = userId;
			msg.sender = 1;
			msg.read = 1;
			msg.lock = 0;
			msg.type = 2;
			// The stored content is the text returned in the response, not what the request was
			// built with.
			msg.content = ((SendMailResponse)what.getResponse()).getMessage();
			msg.date = DateUtil.nowDateTime();
			
			MailStore.insertMessage(msg);
			
			Message	say_hi = fragment.handler.obtainMessage(
					110,
					2,
					0,
					userName);
			
			fragment.handler.sendMessage(say_hi);
			break;
		case 1:
			fragment.handler.sendEmptyMessage(111);
			break;
		case 2:
			fragment.handler.sendEmptyMessage(112);
			break;
		case 3:
			fragment.handler.sendEmptyMessage(116);
			break;
		default:
			break;
		}
	}
}

/*
 * Main-thread message handler that routes numbered message codes to static chat screen actions. It
 * holds the screen through a soft reference and drops each message once the screen is gone or
 * finishing.
 */
package com.dorrobex.act;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class ChatHandler extends Handler {

	private SoftReference chatRef;
	
	public ChatHandler(ChatAct act) {
		chatRef = new SoftReference(act);
	}

	@Override
	public final void handleMessage(Message msg) {
		ChatAct chat = (ChatAct) chatRef.get();
		if (null == chat || chat.isFinishing()) {
			return;
		}
		// Codes without a case are ignored.
		switch (msg.what) {
			case 100:
				ChatAct.refreshMessages(chat);
				break;
			case 101:
				ChatAct.openUserInfo(chat);
				break;
			case 107:
				ChatAct.handleBlocked(chat);
				break;
			case 108:
				ChatAct.handleNewMessage(chat);
				break;
			case 109:
				ChatAct.handleRefused(chat);
				break;
			case 113:
				ChatAct.showUserInfo(chat);
				break;
			default:
				break;
		}
	}
	
}

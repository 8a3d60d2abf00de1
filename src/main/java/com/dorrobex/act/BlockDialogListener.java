/*
 * Dialog button handler that deletes the chat message at the stored list position when the button
 * is tapped.
 */
package com.dorrobex.act;

import android.content.DialogInterface;

final class BlockDialogListener implements DialogInterface.OnClickListener {

	final ChatAct chat;
	final int position;
	
	BlockDialogListener(ChatAct act, int index) {
		chat = act;
		position = index;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		ChatAct.deleteMessage(chat, position);
	}
	
}

/*
 * Click handler that starts, from the chat screen, the intent stored as the clicked view's tag.
 */
package com.dorrobex.act;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

final class IntentClickListener implements View.OnClickListener {

	final ChatMessageAdapter adapter;

	IntentClickListener(ChatMessageAdapter owner) {
		adapter = owner;
	}

	@Override
	public final void onClick(View view) {
		// A device with no app for the intent is silently ignored.
		try {
			adapter.chat.startActivity(
					(Intent) view.getTag());
		} catch (ActivityNotFoundException e) {
		}
	}
	
}

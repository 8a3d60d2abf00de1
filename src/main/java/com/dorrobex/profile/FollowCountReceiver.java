/*
 * Broadcast receiver that FansListFragment registers for the follow-count refresh action.
 * onReceive compares the intent's action with that same string; equals is called on the literal,
 * so a null action simply fails the test.
 */
package com.dorrobex.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FollowCountReceiver extends BroadcastReceiver {

	final FansListFragment fragment;

	FollowCountReceiver(FansListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("dorrobex.action.REFRESH_FOLLOW_COUNT".equals(action)) {

		}
	}
}

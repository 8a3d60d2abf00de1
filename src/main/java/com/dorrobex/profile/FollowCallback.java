/*
 * Reports the result of a follow or unfollow request to SearchFragment's handler. Response code 1
 * posts empty message 107. Any other code posts 108, with arg1 1 for follow or 0 for unfollow and
 * the user name as obj. Failures post nothing.
 */
package com.dorrobex.profile;

import android.os.Message;

import com.common.protocol.BaseRequest;
import com.common.protocol.ResponseListener;

final class FollowCallback implements ResponseListener {

	final SearchFragment	fragment;
	
	final boolean	follow;
	
	final String	userName;
	
	FollowCallback(final SearchFragment me,
			final boolean isFollow,
			final String	name) {
		fragment = me;
		follow = isFollow;
		userName = name;
	}
	
	@Override
	public void onFailure(BaseRequest what) {}

	@Override
	public void onSuccess(BaseRequest what) {
		if (what.getResponse().getCode() == 1) {
			fragment.handler.sendEmptyMessage(107);
		} else {
			// The local Message shadows the follow field, so this.follow is needed to read the
			// flag.
			Message	follow = fragment.handler.obtainMessage(
					108,
					this.follow ? 1 : 0,
					0,
					userName);
			fragment.handler.sendMessage(follow);
		}
	}
}

/*
 * Sends the unfollow request once the user confirms in the dialog that UnfollowClickListener
 * opened.
 */
package com.dorrobex.profile;

import android.content.DialogInterface;

import com.common.protocol.SetFollowRequest;

final class UnfollowConfirmListener implements DialogInterface.OnClickListener {

	final UnfollowClickListener parent;

	UnfollowConfirmListener(UnfollowClickListener clickListener) {
		this.parent = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FollowListFragment fragment = parent.adapter.fragment;
		int userId = parent.userId;
		// The fragment keeps one unfollow request. A previous one is cancelled before a new one is
		// built, so confirming twice in quick succession leaves only the latest tracked.
		if (fragment.unfollowRequest != null) {
			fragment.unfollowRequest.cancel();
		}
		fragment.unfollowRequest = new SetFollowRequest();
		// Targets the user id captured when the row was last bound, read through the parent
		// listener.
		fragment.unfollowRequest.setFollow(userId, 2);
		// A new UnfollowCallback per request routes the outcome through the fragment's handler to
		// FollowHandler.
		fragment.unfollowRequest.setCallback(new UnfollowCallback(fragment));
		fragment.unfollowRequest.sendDirect();
	}

}

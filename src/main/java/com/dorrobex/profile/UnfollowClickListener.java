/*
 * Click handler for a follow-list row button that opens a confirmation dialog. The positive button
 * passes this listener, with its adapter and userId, to UnfollowConfirmListener. The negative
 * button has no listener, so it only dismisses the dialog.
 */
package com.dorrobex.profile;

import android.app.AlertDialog;
import android.view.View;

/**
 * Asks for confirmation before unfollowing the user with this id.
 */
final class UnfollowClickListener implements View.OnClickListener {

	final FollowAdapter adapter;
	final int userId;

	UnfollowClickListener(FollowAdapter adapter, int userId) {
		this.adapter = adapter;
		this.userId = userId;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(adapter.fragment.getSafeActivity())
		        .setMessage("确定取消关注吗？")
		        .setPositiveButton("确定", new UnfollowConfirmListener(UnfollowClickListener.this))
		        .setNegativeButton("再想想", null).show();

	}

}

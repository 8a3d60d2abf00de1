package com.dorrobex.profile;

import android.app.AlertDialog;
import android.view.View;

/**
 * Asks for confirmation before unfollowing; position holds the id given by FollowAdapter.
 */
final class UnfollowClickListener implements View.OnClickListener {

	final FollowAdapter adapter;
	final int position;

	UnfollowClickListener(FollowAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The negative button has no listener, so choosing it only closes the dialog.
		AlertDialog confirmDialog = new AlertDialog.Builder(adapter.fragment.getSafeActivity())
		        .setMessage("确定取消关注吗？")
		        .setPositiveButton("确定", new UnfollowConfirmListener(UnfollowClickListener.this))
		        .setNegativeButton("再想想", null).show();

	}

}

/*
 * Decline button of the daily-limit upgrade dialog; it only logs an analytics event with the
 * adapter's context.
 */
package com.dorrobex.act;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

final class SingleLimitDialogListener implements DialogInterface.OnClickListener {

	final UpgradePromptListener parent;
	
	SingleLimitDialogListener(UpgradePromptListener prompt) {
		parent = prompt;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		MobclickAgent.onEvent(
				parent.adapter.getContext(), "messReceiveLimMessSingle");
	}
	
}

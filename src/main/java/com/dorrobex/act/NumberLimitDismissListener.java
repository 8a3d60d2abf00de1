/*
 * Decline button of the contact-info dialog; it only logs an analytics event, and the dialog
 * closes on its own.
 */
package com.dorrobex.act;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

final class NumberLimitDismissListener implements DialogInterface.OnClickListener {

	final NumberLimitPromptListener parent;
	
	NumberLimitDismissListener(NumberLimitPromptListener prompt) {
		parent = prompt;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		MobclickAgent.onEvent(
				parent.adapter.getContext(), "messReceiveNumMessSingle");
	}
	
}

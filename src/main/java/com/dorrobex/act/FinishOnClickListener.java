/*
 * Dialog click listener that finishes the activity on any button when it is built with
 * finishActivity true, and otherwise does nothing.
 */
package com.dorrobex.act;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {

	final BaseAct activity;
	final boolean finishActivity;

	FinishOnClickListener(final BaseAct activity, final boolean finishActivity) {
		this.activity = activity;
		this.finishActivity = finishActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (this.finishActivity) {
			this.activity.finish();
		}
	}

}

/*
 * Dialog click listener that submits the feeling through MyFeelingAct.submitFeeling on any button
 * it is attached to, since which is not checked.
 */
package com.dorrobex.act;

import android.content.DialogInterface;

final class FeelingConfirmListener implements DialogInterface.OnClickListener {

	final MyFeelingAct activity;

	FeelingConfirmListener(final MyFeelingAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.submitFeeling();
	}

}

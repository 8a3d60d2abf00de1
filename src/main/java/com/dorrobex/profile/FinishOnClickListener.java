/*
 * Dialog button listener for MessageDialogFragment that finishes the host activity when the
 * arguments carry needFinish as true. A missing key reads as false, so in that case the activity
 * stays open.
 */
package com.dorrobex.profile;

import android.content.DialogInterface;
import android.os.Bundle;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
	final MessageDialogFragment host;
	final Bundle args;

	FinishOnClickListener(MessageDialogFragment host, Bundle args) {
		this.host = host;
		this.args = args;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (args.getBoolean("needFinish")) {
			host.getSafeActivity().finish();
		}
	}

}

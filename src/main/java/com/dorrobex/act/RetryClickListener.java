package com.dorrobex.act;

import android.view.View;

import com.dorrobex.AichengApp;

/**
 * The exception page's retry: the app checks again where to go on, and the page closes.
 */
final class RetryClickListener implements View.OnClickListener {

	final ExceptionAct activity;

	RetryClickListener(ExceptionAct act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		// The refresh is requested before the page closes, and the click does nothing more than
		// these two steps.
		AichengApp.instance.requestRefresh();
		activity.finish();
	}
}

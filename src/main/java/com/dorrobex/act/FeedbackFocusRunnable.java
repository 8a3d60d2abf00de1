package com.dorrobex.act;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens the soft keyboard for the feedback input. It is run as a Runnable so it can execute after
 * the view is ready.
 */
final class FeedbackFocusRunnable implements Runnable {

	final FeedbackAct feedback;
	
	FeedbackFocusRunnable(FeedbackAct act) {
		feedback = act;
	}

	@Override
	public final void run() {
		Context ctx = feedback.getApplicationContext();
		String name = Context.INPUT_METHOD_SERVICE;
		Object obj = ctx.getSystemService(name);
		InputMethodManager imm = (InputMethodManager) obj;
		imm.showSoftInput(feedback.feedbackInput, 0);
	}
	
}

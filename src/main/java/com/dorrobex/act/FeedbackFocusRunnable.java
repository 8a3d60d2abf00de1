/*
 * Opens the soft keyboard for the feedback screen's input field, using the input method service
 * from the application context.
 */
package com.dorrobex.act;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class FeedbackFocusRunnable implements Runnable {

	final FeedbackAct feedback;
	
	FeedbackFocusRunnable(FeedbackAct act) {
		feedback = act;
	}

	@Override
	public final void run() {
		InputMethodManager imm = (InputMethodManager) feedback.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(feedback.feedbackInput, 0);
	}
	
}

package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay payment SDK, which is not available here: it answers unpaid. Every
 * payment ends as cancelled by the user (resultStatus 6001); nothing is ever paid. Only a test
 * may set another answer, for the next payment alone (answerNextPayment).
 */
public class PayTask {
	private static String nextAnswer;

	public PayTask(Activity activity) {
	}

	/** Called by tests only: the result string the next pay() returns instead of a cancel. */
	public static synchronized void answerNextPayment(String result) {
		nextAnswer = result;
	}

	public String pay(String orderInfo, boolean showLoading) {
		synchronized (PayTask.class) {
			String answer = nextAnswer;
			nextAnswer = null;
			return answer != null ? answer : "resultStatus={6001};memo={};result={}";
		}
	}
}

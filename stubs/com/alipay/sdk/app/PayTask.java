package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay payment SDK, which is not available here: it answers unpaid. Every
 * payment ends as cancelled by the user (resultStatus 6001); nothing is ever paid.
 */
public class PayTask {
	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean showLoading) {
		return "resultStatus={6001};memo={};result={}";
	}
}

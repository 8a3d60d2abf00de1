package com.dorrobex.task;

import android.app.Activity;

import com.common.protocol.ResponseListener;

/**
 * Stand-in for the phone-card recharge, a billing service that cannot be had here: it answers
 * unpaid. No card is ever charged; execute() reports a failure to the callback from a worker
 * thread, where a request's result would arrive.
 */
public final class RechargeTask {
	private ResponseListener callback;

	public RechargeTask(Activity activity) {
	}

	public void setArgs(int productId, int channel, int amount, String cardNo, String cardPassword) {
	}

	public void setCallback(ResponseListener callback) {
		this.callback = callback;
	}

	public void execute() {
		new Thread(new Runnable() {
			public void run() {
				callback.onFailure(null);
			}
		}).start();
	}
}

/*
 * Runs on the UI thread after feedback is sent: shows a confirmation toast and closes the feedback
 * screen.
 */
package com.dorrobex.act;

final class FeedbackDoneRunnable implements Runnable {

	final FeedbackSendCallback callback;
	
	FeedbackDoneRunnable(
			FeedbackSendCallback sendCallback) {
		callback = sendCallback;
	}

	@Override
	public final void run() {
		callback.feedback.showToast("反馈信息已经发送，请耐心等待回复。");
		callback.feedback.finish();
	}
	
}

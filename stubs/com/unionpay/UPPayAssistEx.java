package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

/**
 * Stand-in for the UnionPay payment plugin, which is not available here: it answers unpaid. It
 * starts nothing; on the main thread it hands the calling activity the result "cancel" (extra
 * "pay_result") through its onActivityResult, as the plugin would on return.
 */
public final class UPPayAssistEx {
	/**
	 * Void here; UnionPay's startPay returns a status code.
	 */
	public static void startPay(final Activity activity, String spId, String sysProvider, String tn, String mode) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Intent data = new Intent();
				data.putExtra("pay_result", "cancel");
				try {
					Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					onResult.setAccessible(true);
					onResult.invoke(activity, 10, Activity.RESULT_OK, data);
				} catch (Exception e) {
				}
			}
		});
	}
}

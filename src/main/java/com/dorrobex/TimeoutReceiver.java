package com.dorrobex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The mail alarm's receiver: each alarm, or a request to receive mail now, starts the mail poll
 * when someone is logged in.
 */
public final class TimeoutReceiver extends BroadcastReceiver {
	public static void startMailServiceIfNeeded(Context context) {
		// Uses the same uid threshold as MailSvc, so nothing is started while logged out.
		if (UserSession.uid >= 10289842) {
			context.startService(new Intent(context, MailSvc.class));
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		startMailServiceIfNeeded(context);
	}
}

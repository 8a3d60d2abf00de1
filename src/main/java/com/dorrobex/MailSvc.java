package com.dorrobex;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The mail poll, started by TimeoutReceiver.
 */
public class MailSvc extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf();
		return START_NOT_STICKY;
	}
}

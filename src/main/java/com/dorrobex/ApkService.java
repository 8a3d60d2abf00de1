/*
 * Service that reads an apk URL from its start intent and runs DownloadRunnable on one background
 * thread. The thread is created in onCreate and started by the first onStartCommand that finds it
 * not yet started. onDestroy clears the thread reference and schedules TimeoutReceiver with this
 * service.
 */
package com.dorrobex;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

public final class ApkService extends Service {

	private Runnable downloadRunnable = new DownloadRunnable(this); 
	private Thread downloadThread = null;
	private boolean started = false;
	
	/* (non-Javadoc)
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}
	
	/* (non-Javadoc)
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public final void onCreate() {
		context = this;
		
		((LoveApp)getApplicationContext()).initialize();
		
		downloadThread = new Thread(null, downloadRunnable, "ApkService");
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public final void onDestroy() {
		if (started) {
			started = false;
			downloadThread = null;
		}
				
		super.onDestroy();
		
		TimeoutReceiver.schedule(this);
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent leaves apkUrl at its previous value.
		if (null != intent) {
	    	apkUrl = intent.getStringExtra("apk_url");
		}
		if (TextUtils.isEmpty(apkUrl)) {
			stopSelf();
		}
		
		// The started flag keeps Thread.start from being called twice on the same thread, which
		// would throw.
		if (!started && null != downloadThread) {
			downloadThread.start();
			started = true;
		}

		// START_STICKY asks the system to recreate the service after it is killed, possibly with a
		// null intent.
		return START_STICKY;
	}
    
	Context context = null;
	String apkUrl = null;
	
}

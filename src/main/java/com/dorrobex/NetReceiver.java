/*
 * Holds a process-wide flag of whether an active network is connected, set at init and again on
 * each connectivity broadcast.
 */
package com.dorrobex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps {@link #connected} in step with the device's network; every request is refused while it
 * is false.
 */
public final class NetReceiver extends BroadcastReceiver {
	/**
	 * Starts true, so checks made before init pass; volatile so that a write is seen by readers on
	 * any thread.
	 */
	public static volatile boolean connected = true;

	public static void init(Context context) {
		check(context);
		context.registerReceiver(new NetReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public static void check(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// No connectivity service, or no active network, counts as disconnected.
		connected = info != null && info.isConnected();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		check(context);
	}
}

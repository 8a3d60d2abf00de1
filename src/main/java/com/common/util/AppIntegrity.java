/*
 * Terminates its own process if a debugger is attached or if the first signing certificate's hash
 * differs from a fixed value. Each check runs at most once per hour. Both checks share one
 * timestamp, so a run of either check within the hour also makes the other skip its work.
 */
package com.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Debug;

public final class AppIntegrity {
 	
	/**
	 * Starting at -1 makes the first call of either check always pass the hour test.
	 */
	private static long lastCheckTime = -1;  

 	public static final void killIfDebuggerAttached() {
 		// One hour is 1000 * 60 * 60 = 3,600,000 ms.
 		if ((System.currentTimeMillis() - lastCheckTime) > 1000 * 60 * 60) {
 			lastCheckTime = System.currentTimeMillis();
			if (Debug.isDebuggerConnected()) {
				android.os.Process.killProcess(android.os.Process.myPid());
			}
 		}
    }	
	public static final void checkSignature(Context context) {
 		if ((System.currentTimeMillis() - lastCheckTime) > 1000 * 60 * 60) {
 			lastCheckTime = System.currentTimeMillis();
			try {
				// Kill the process when the signing certificate does not match the expected one
				final Context appContext = context.getApplicationContext();
				Signature albSignatures[] = appContext.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
	        	// Only the first signature is compared. Any exception, such as a missing package
	        	// or an empty array, is swallowed and leaves the process running.
	        	if (albSignatures[0].hashCode() != -1910569636) {
					android.os.Process.killProcess(android.os.Process.myPid());
	        	}
			} catch (Exception e) {
			}
 		}
    }
}

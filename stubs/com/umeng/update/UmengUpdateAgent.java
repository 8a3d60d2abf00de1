package com.umeng.update;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the Umeng update service, which is not available here: every check answers that
 * there is no update, so nothing is ever downloaded or installed.
 */
public final class UmengUpdateAgent {
	/** The status the service gives when there is no newer version. */
	static final int NO_UPDATE = 1;

	private static UmengUpdateListener listener;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void silentUpdate(Context context) {
		if (listener != null) {
			listener.onUpdateReturned(NO_UPDATE, null);
		}
	}

	public static File downloadedFile(Context context, UpdateResponse response) {
		return null;
	}

	public static void startInstall(Context context, File apk) {
	}
}

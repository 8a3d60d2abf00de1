package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics service, which is not available here: it records nothing.
 */
public final class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String event) {
	}

	public static void reportError(Context context, String error) {
	}
}

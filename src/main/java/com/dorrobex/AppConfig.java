package com.dorrobex;

import android.util.DisplayMetrics;

/**
 * Values fixed at start: directories, package, version and channel, screen figures and the
 * server addresses, all made from the one server setting in the manifest.
 */
public final class AppConfig {
	public static String filesDir;
	public static String cacheDir;
	public static String sdcardDir;
	public static String packageName;
	public static String product;
	public static String protocolVersion;
	public static String versionCode;
	public static String versionName;
	public static String version;
	public static String channel;
	public static String channelId;

	/** Avatars shown while loading or missing: other users', and the user's own. */
	public static int avatarRes = R.drawable.default_user;
	public static int ownAvatarRes = R.drawable.default_user_alt;

	public static float density = 1.0f;
	public static int screenWidth;
	public static int screenHeight;
	/** The avatar crop frame, 100dp square. */
	public static int thumbWidth;
	public static int thumbHeight;

	/** The server setting, e.g. http://127.0.0.1:8082 */
	public static String serverUrl;
	public static String apiUrl;
	public static String uploadPhotoUrl;
	public static String uploadAvatarUrl;
	public static String trendUrl;
	public static String trendTextUrl;

	/** Called at start and by the launcher, before any class reads the figures when it loads. */
	public static void setScreen(DisplayMetrics dm) {
		density = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// For example, density 2.0 gives a 200 × 200 px frame. The cast drops any fraction.
		thumbWidth = thumbHeight = (int) (dm.density * 100);
	}

	/**
	 * Every address is derived from url here, so changing the server means calling this again.
	 */
	static void setServer(String url) {
		serverUrl = url;
		apiUrl = url + "/api";
		uploadAvatarUrl = url + "/upload/avatar";
		uploadPhotoUrl = url + "/upload/photo";
		trendUrl = url + "/upload/trend";
		trendTextUrl = url + "/upload/trendText";
	}
}

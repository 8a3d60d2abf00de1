package com.common.util;

import android.text.format.DateUtils;
import android.content.Context;
import android.os.Build;

import com.dorrobex.AichengApp;
import com.dorrobex.AppConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app and its server write them ("yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"), the ranges of
 * the age and height pickers, one-time flags, the password hash and the client's User-Agent.
 */
public final class DateUtil {
	private static final long DAY = 24 * 60 * 60 * 1000L;

	private static String format(String pattern, long time) {
		// A new SimpleDateFormat is made per call, since one instance is not safe across threads.
		// Locale.US keeps the digits ASCII on any device.
		return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
	}

	public static String formatDate(long time) {
		return format("yyyy-MM-dd", time);
	}

	public static String formatDateTime(long time) {
		return format("yyyy-MM-dd HH:mm:ss", time);
	}

	public static String today() {
		return formatDate(System.currentTimeMillis());
	}

	public static String tomorrow() {
		return formatDate(System.currentTimeMillis() + DAY);
	}

	/** The time a message or a contact is stored with; it sorts as text. */
	public static String nowDateTime() {
		// Fixed-width, zero-padded fields make text order equal to time order. MailStore's order
		// by date and max(date) rely on this.
		return formatDateTime(System.currentTimeMillis());
	}

	/** 0 for a text that is no date. */
	public static long parseTimeMillis(String text) {
		try {
			// Parsed in the device's time zone. A null text throws, and that also yields 0.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	/** Full years since a "yyyy-MM-dd" birthday; 0 for a text that is no date. */
	public static int ageFromBirthday(String birthday) {
		try {
			Calendar born = Calendar.getInstance();
			born.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday));
			Calendar now = Calendar.getInstance();
			int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
			// month*100+day compares month and day at once. Example: born on 15 March (month 2, so
			// 215), today 14 March (214); 214 < 215, so the age is one year less.
			boolean beforeBirthday = now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
					< born.get(Calendar.MONTH) * 100 + born.get(Calendar.DAY_OF_MONTH);
			return beforeBirthday ? age - 1 : age;
		} catch (Exception e) {
			return 0;
		}
	}

	/** How long ago a "yyyy-MM-dd HH:mm:ss" time was, in the largest whole unit. */
	public static String timeAgo(String date) {
		long time = parseTimeMillis(date);
		if (time == 0) {
			return "";
		}
		// A time in the future counts as 0 minutes, giving "刚刚". Example: 150 minutes gives 2小时前;
		// 3000 minutes gives 2天前.
		long minutes = Math.max(0, System.currentTimeMillis() - time) / DateUtils.MINUTE_IN_MILLIS;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		}
		return minutes / (24 * 60) + "天前";
	}

	/** Ages the pickers offer: 18 to 69. */
	public static int clampAge(int age) {
		return Math.max(18, Math.min(69, age));
	}

	/** Heights the pickers offer: 150 to 200 cm. */
	public static int clampHeight(int height) {
		return Math.max(150, Math.min(200, height));
	}

	/** A one-time flag in the app's settings, true until it is cleared. */
	public static boolean getBooleanPref(String key) {
		// Defaults to true, so a key never written reads true. putBooleanFalse writes the key, and
		// its commit returns only after the write.
		return AichengApp.instance.getSharedPreferences("AichengSettings", Context.MODE_PRIVATE).getBoolean(key, true);
	}

	public static void putBooleanFalse(String key) {
		AichengApp.instance.getSharedPreferences("AichengSettings", Context.MODE_PRIVATE).edit().putBoolean(key, false).commit();
	}

	/** Lower-case hex MD5 of the UTF-8 text, as passwords travel. */
	public static String md5(String text) throws NoSuchAlgorithmException {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			// %02x gives two digits for every byte, negative ones too, so the hash is always 32
			// characters.
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	public static String userAgent() {
		return AppConfig.packageName + "/" + AppConfig.versionName + " (Android " + Build.VERSION.RELEASE + ")";
	}
}

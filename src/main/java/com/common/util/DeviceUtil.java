package com.common.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/** The device's own details. */
public final class DeviceUtil {

	/** The line's phone number, or "" when the device does not give it (or may not). */
	public static String getPhoneNumber(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String number = tm == null ? null : tm.getLine1Number();
			return number == null ? "" : number;
		} catch (SecurityException e) {
			return "";
		}
	}
}

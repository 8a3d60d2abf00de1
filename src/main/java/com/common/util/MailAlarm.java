/*
 * Sets a repeating, inexact alarm on elapsed time since boot that broadcasts to TimeoutReceiver
 * every 480000 ms, first firing one interval after the call.
 */
package com.common.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.dorrobex.TimeoutReceiver;

/**
 * Arms the mail poll: TimeoutReceiver is called every eight minutes.
 */
public final class MailAlarm {
	private static final long INTERVAL = 480000L;

	public static void scheduleMailRefresh(Context context) {
		// The request code, intent and flags are the same on each call, so the PendingIntent
		// matches and the new alarm replaces the old one instead of adding another.
		PendingIntent poll = PendingIntent.getBroadcast(context, 0, new Intent(context, TimeoutReceiver.class), 0);
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarms.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + INTERVAL, INTERVAL, poll);
	}
}

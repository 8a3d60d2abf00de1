/*
 * Holds three in-memory lists of notice items and starts a server request to fill them. The
 * request's callback replaces the lists wholesale. The time of the last attempt is kept in private
 * preferences. It is written before the request is sent, and the callback's failure path resets it
 * to -1.
 */
package com.common.util;

import android.text.format.DateUtils;
import android.content.Context;
import android.content.SharedPreferences;

import com.dorrobex.AichengApp;
import com.common.protocol.GetProductReq;

import java.util.LinkedList;
import java.util.List;

public class ConfigCache {
	static final String tag = ConfigCache.class.getSimpleName();	
	static SharedPreferences prefs;
	static List typeTwoItems = new LinkedList();
	static List typeOneItems = new LinkedList();
	static List typeThreeItems = new LinkedList();
	public static List getTypeTwoItems() {
		return typeTwoItems;
	}
	public static List getTypeOneItems() {
		return typeOneItems;
	}
	public static List getTypeThreeItems() {
		return typeThreeItems;
	}
	private static GetProductReq refreshTask;
	public static void refresh() {
		long cur = System.currentTimeMillis();
		if (prefs == null) {
			prefs = AichengApp.instance.getSharedPreferences(tag, Context.MODE_PRIVATE);
		}
		long last = prefs.getLong("refresh_lasttime", -1);
		// A refresh is skipped only when the last attempt was under a day ago and all three lists
		// are non-empty. After a process restart the lists are empty, so a refresh runs even if
		// one was sent an hour earlier.
		if (cur - last < DateUtils.DAY_IN_MILLIS && typeTwoItems.size() > 0 && typeOneItems.size() > 0 && typeThreeItems.size() > 0) {
			return;
		}
		
		if (prefs == null) {
			prefs = AichengApp.instance.getSharedPreferences(tag, Context.MODE_PRIVATE);
		}
		prefs.edit().putLong("refresh_lasttime", System.currentTimeMillis()).commit();
		
		// Cancelling the pending request first keeps at most one refresh request alive, so an
		// older response cannot arrive after a newer one was started.
		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
		}
		refreshTask = new GetProductReq();
		refreshTask.setCallback(new ConfigCallback());
		refreshTask.send(true);
	}
}

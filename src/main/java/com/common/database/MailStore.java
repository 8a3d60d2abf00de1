package com.common.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Static access to the mail table; listeners hear of every change.
 */
public final class MailStore {
	private static final List<MailListener> listeners = new ArrayList<MailListener>();

	public static synchronized void addListener(MailListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static synchronized void removeListener(MailListener listener) {
		listeners.remove(listener);
	}

	private static void notifyListeners() {
		List<MailListener> copy;
		synchronized (MailStore.class) {
			copy = new ArrayList<MailListener>(listeners);
		}
		for (MailListener listener : copy) {
			listener.onMailChanged();
		}
	}

	private static SQLiteDatabase db() {
		return MailDbHelper.getInstance().getWritableDatabase();
	}

	private static String[] args(int... values) {
		String[] args = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			args[i] = String.valueOf(values[i]);
		}
		return args;
	}

	private static int queryInt(String sql, String[] args) {
		Cursor cursor = db().rawQuery(sql, args);
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	public static void insertMessage(MailMessage message) {
		ContentValues values = new ContentValues();
		values.put("myid", message.myId);
		values.put("msgid", message.msgId);
		values.put("contact", message.contact);
		values.put("sender", message.sender);
		values.put("read", message.read);
		values.put("lock", message.lock);
		values.put("type", message.type);
		values.put("content", message.content);
		values.put("date", message.date);
		values.put("extra", message.extra);
		db().insert("mail", null, values);
		notifyListeners();
	}

	public static boolean hasMessages(int myUid, int contactUid) {
		return queryInt("select count(*) from mail where myid=? and contact=?", args(myUid, contactUid)) > 0;
	}

	public static int getUnreadCount(int myUid) {
		return queryInt("select count(*) from mail where myid=? and read=0", args(myUid));
	}

	/** A member may read every message, also those that arrived locked. */
	public static void unlockMessages(int myUid) {
		ContentValues values = new ContentValues();
		values.put("lock", 0);
		db().update("mail", values, "myid=?", args(myUid));
		notifyListeners();
	}

	/**
	 * (contact, highest id of the mail received from that contact), so that only newer mail is
	 * fetched.
	 */
	public static List<Pair<Integer, Integer>> getLatestMsgIds(int myUid) {
		List<Pair<Integer, Integer>> list = new ArrayList<Pair<Integer, Integer>>();
		Cursor cursor = db().rawQuery("select contact, max(msgid) from mail where myid=? and sender=0 group by contact",
				args(myUid));
		try {
			while (cursor.moveToNext()) {
				list.add(new Pair<Integer, Integer>(cursor.getInt(0), cursor.getInt(1)));
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}

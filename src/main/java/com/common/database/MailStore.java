/*
 * Reads and writes the mail table through static methods, and tells registered MailListener
 * objects when a write changes rows. Every query is scoped by the owner's uid (myid), mostly
 * together with a contact uid. A single message is identified by myid, contact, msgid and sender:
 * insertMessages uses these four to skip duplicates, and deleteMessage uses them to find its row.
 * Writes that touch no row send no notice; insertMessage, however, notifies after every call.
 */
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
	/**
	 * Guarded by the class lock; each listener appears at most once, since addListener checks
	 * before adding.
	 */
	private static final List<MailListener> listeners = new ArrayList<MailListener>();

	public static synchronized void addListener(MailListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static synchronized void removeListener(MailListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Copies the list under the lock and calls the listeners outside it, so a listener may add or
	 * remove itself while being told without a ConcurrentModificationException.
	 */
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

	/**
	 * Turns the ints into the string arguments that rawQuery and the where clauses take; for
	 * example, args(7, 42) gives {"7", "42"}.
	 */
	private static String[] args(int... values) {
		String[] args = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			args[i] = String.valueOf(values[i]);
		}
		return args;
	}

	/**
	 * The first column of the first row, or 0 when the query gives no row; callers use it for
	 * count(*) and max().
	 */
	private static int queryInt(String sql, String[] args) {
		Cursor cursor = db().rawQuery(sql, args);
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	private static ContentValues values(MailMessage message) {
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
		return values;
	}

	/**
	 * Sized from getCount() before reading, so the array holds one int per row, in the query's
	 * order.
	 */
	private static int[] queryInts(String sql, String[] args) {
		Cursor cursor = db().rawQuery(sql, args);
		try {
			int[] values = new int[cursor.getCount()];
			for (int i = 0; cursor.moveToNext(); i++) {
				values[i] = cursor.getInt(0);
			}
			return values;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Adds the row with no duplicate check, and notifies in any case.
	 */
	public static void insertMessage(MailMessage message) {
		db().insert("mail", null, values(message));
		notifyListeners();
	}

	/**
	 * Stores fetched mail in one transaction, leaving out what is held already; returns how many
	 * rows were new.
	 */
	public static int insertMessages(List<MailMessage> messages) {
		SQLiteDatabase db = db();
		int added = 0;
		db.beginTransaction();
		try {
			for (MailMessage m : messages) {
				// A row counts as held when owner, contact, server id and direction all match. The
				// check runs inside the transaction, so a duplicate appearing earlier in the same
				// list is also skipped.
				if (queryInt("select count(*) from mail where myid=? and contact=? and msgid=? and sender=?",
						args(m.myId, m.contact, m.msgId, m.sender)) == 0) {
					db.insert("mail", null, values(m));
					added++;
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		// Listeners are told once per batch, and only when at least one row was new.
		if (added > 0) {
			notifyListeners();
		}
		return added;
	}

	/** The conversation with one contact, oldest first. */
	public static ArrayList<MailMessage> getMessages(int myUid, int contactUid) {
		ArrayList<MailMessage> list = new ArrayList<MailMessage>();
		// date is text, so the rows are ordered as text; _id breaks ties between mail of the same
		// date in insertion order.
		Cursor c = db().rawQuery("select * from mail where myid=? and contact=? order by date, _id",
				args(myUid, contactUid));
		try {
			while (c.moveToNext()) {
				MailMessage m = new MailMessage();
				m.myId = c.getInt(c.getColumnIndex("myid"));
				m.msgId = c.getInt(c.getColumnIndex("msgid"));
				m.contact = c.getInt(c.getColumnIndex("contact"));
				m.sender = c.getInt(c.getColumnIndex("sender"));
				m.read = c.getInt(c.getColumnIndex("read"));
				m.lock = c.getInt(c.getColumnIndex("lock"));
				m.type = c.getInt(c.getColumnIndex("type"));
				m.content = c.getString(c.getColumnIndex("content"));
				m.date = c.getString(c.getColumnIndex("date"));
				m.extra = c.getInt(c.getColumnIndex("extra"));
				list.add(m);
			}
		} finally {
			c.close();
		}
		return list;
	}

	public static boolean hasMessages(int myUid, int contactUid) {
		return queryInt("select count(*) from mail where myid=? and contact=?", args(myUid, contactUid)) > 0;
	}

	public static boolean hasUnread(int myUid, int contactUid) {
		return queryInt("select count(*) from mail where myid=? and contact=? and read=0", args(myUid, contactUid)) > 0;
	}

	/** The time of the newest mail with the contact, "" when there is none. */
	public static String getLatestDate(int myUid, int contactUid) {
		Cursor cursor = db().rawQuery("select max(date) from mail where myid=? and contact=?", args(myUid, contactUid));
		try {
			// max() over no rows still gives one row, holding null, hence the isNull check.
			return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : "";
		} finally {
			cursor.close();
		}
	}

	/** Everyone the user has mail with, the newest conversation first. */
	public static int[] getContactUids(int myUid) {
		// Grouping by contact leaves one row per conversation, sorted by the text maximum of its
		// dates.
		return queryInts("select contact from mail where myid=? group by contact order by max(date) desc", args(myUid));
	}

	/** The contacts with unread mail. */
	public static int[] getUnreadContactUids(int myUid) {
		return queryInts("select distinct contact from mail where myid=? and read=0", args(myUid));
	}

	public static int getUnreadCount(int myUid) {
		return queryInt("select count(*) from mail where myid=? and read=0", args(myUid));
	}

	private static void update(String column, int value, String where, String[] whereArgs) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		// update() returns the number of changed rows; listeners hear of it only when that number
		// is above 0.
		if (db().update("mail", values, where, whereArgs) > 0) {
			notifyListeners();
		}
	}

	private static void delete(String where, String[] whereArgs) {
		if (db().delete("mail", where, whereArgs) > 0) {
			notifyListeners();
		}
	}

	public static void markRead(int myUid, int contactUid) {
		// The read=0 term means a call on an already read conversation changes nothing, so no
		// notice goes out.
		update("read", 1, "myid=? and contact=? and read=0", args(myUid, contactUid));
	}

	public static void deleteConversation(int myUid, int contactUid) {
		delete("myid=? and contact=?", args(myUid, contactUid));
	}

	public static void deleteMessage(MailMessage m) {
		delete("myid=? and contact=? and msgid=? and sender=?", args(m.myId, m.contact, m.msgId, m.sender));
	}

	/** Keeps the newest 2000 rows. */
	public static void trimOldMessages() {
		// Deletes by _id against the highest _id: with max(_id) at 5000, rows with _id up to 3000
		// go; with max(_id) at 1500 the bound is -500 and nothing is removed.
		delete("_id<=?", args(queryInt("select max(_id) from mail", null) - 2000));
	}

	public static void clear() {
		// A null where clause deletes every row of every owner.
		delete(null, null);
	}

	/** A member may read every message, also those that arrived locked. */
	public static void unlockMessages(int myUid) {
		update("lock", 0, "myid=? and lock=1", args(myUid));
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
				// Only received mail (sender=0) is grouped, so each pair holds a contact uid and
				// the highest msgid received from that contact.
				list.add(new Pair<Integer, Integer>(cursor.getInt(0), cursor.getInt(1)));
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}

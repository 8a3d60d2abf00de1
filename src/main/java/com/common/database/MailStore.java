package com.common.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Static access to the mail table.
 */
public final class MailStore {
	/**
	 * (contact, highest id of the mail received from that contact), so that only newer mail is
	 * fetched.
	 */
	public static List<Pair<Integer, Integer>> getLatestMsgIds(int myUid) {
		List<Pair<Integer, Integer>> list = new ArrayList<Pair<Integer, Integer>>();
		SQLiteDatabase db = MailDbHelper.getInstance().getWritableDatabase();
		Cursor cursor = db.rawQuery("select contact, max(msgid) from mail where myid=? and sender=0 group by contact",
				new String[]{String.valueOf(myUid)});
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

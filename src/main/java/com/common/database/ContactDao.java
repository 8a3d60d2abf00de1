/*
 * Reads and writes the local contact table in the MailDbHelper database, where each row is keyed
 * by owner id (myid) and contact id, and notifies registered ContactChangeListeners after some
 * writes change rows. Profile fields move between Contact objects and table columns of the same
 * names in every read and write method. updateContacts reconciles the table with a list of contact
 * ids and resets the newmail flags, getUidsToFetch lists contacts whose profile is incomplete and
 * stale, and saveContacts or saveContact store profile data. getContacts joins the mail table so
 * contacts come back ordered by their latest mail.
 */
package com.common.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dorrobex.UserSession;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ContactDao {
	/**
	 * Static registry shared by every caller; adding, removing and iterating synchronize on lock.
	 */
	private static List listeners = new ArrayList(4);
	private static Object lock = new Object();
	
	/**
	 * Trims the table across all owners so only rows with the 100 highest _id values can remain.
	 */
	public static void clearOldContacts() {
		Cursor cursor = null;
		SQLiteDatabase db = MailDbHelper.getInstance().getWritableDatabase();
		if (db != null) {
			try {
				cursor = db.rawQuery("select max(_id) from contact", null);
				if (cursor != null && cursor.moveToFirst()) {
					long maxId = cursor.getLong(0);
					// Example: max _id 250 deletes rows with _id up to 150, keeping 151 to 250; a
					// max of 100 or less deletes nothing.
					if (maxId - 100 > 0) {
						db.delete("contact", "_id<=?", new String[]{String.valueOf(maxId - 100)});
					}
				}
			} catch (Exception e) {
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
					cursor = null;
				}
			}
		}
	}
	
	/**
	 * Only updates rows that already exist for userId; a contact with no matching row is not
	 * inserted. All updates share one transaction and listeners are notified once if any row
	 * changed.
	 */
	public static void saveContacts(int userId, ArrayList contacts) {
		if (contacts == null || contacts.size() == 0) {
			return;
		}
		SQLiteDatabase db = MailDbHelper.getInstance().getWritableDatabase();
		if (db == null) {
			return;
		}
		// Reused for every contact; only the contact id slot changes per iteration.
		String[] args = new String[] {String.valueOf(userId), ""};
		// Reused across iterations; every key is overwritten each time, and newmail is never put,
		// so the stored unread flag is kept.
		ContentValues values = new ContentValues();
		int ret = 0;
		db.beginTransaction();
		try {
			for (int i = 0; i < contacts.size(); ++i) {
				Contact contact = (Contact)contacts.get(i);
				values.put("myid", contact.ownerUid);
				values.put("contact", contact.uid);
				values.put("nickname", contact.nickname);
				values.put("avatar", contact.avatarUrl);
				values.put("province", contact.regionCode);
				values.put("age", contact.age);
				values.put("height", contact.height);
				values.put("membership", contact.seekSex);
				values.put("membership2", contact.preferredSex);
				values.put("refreshtime", contact.updateTime);
				values.put("lock", contact.lock);
				args[1] = String.valueOf(contact.uid);
				if (db.update("contact", values, "myid=? and contact=? ", args) > 0) {//修改对方信息
					ret = 1;
				}
			}
			// An exception skips this call, so endTransaction rolls back every update made in the
			// loop.
			db.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			db.endTransaction();
		}
		if (ret == 1) {
			notifyListeners();
		}
	}
	
	/**
	 * Updates the row matched by userId and chatterId, inserting when nothing matched; the written
	 * myid and contact values come from the Contact itself. Unlike saveContacts this also writes
	 * newmail and runs without a transaction.
	 */
	public static void saveContact(int userId, int chatterId, Contact contact) {
		if (contact == null) {
			return;
		}
		SQLiteDatabase db = MailDbHelper.getInstance().getWritableDatabase();
		if (db == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("myid", contact.ownerUid);
		values.put("contact", contact.uid);
		values.put("nickname", contact.nickname);
		values.put("avatar", contact.avatarUrl);
		values.put("province", contact.regionCode);
		values.put("age", contact.age);
		values.put("height", contact.height);
		values.put("membership", contact.seekSex);
		values.put("membership2", contact.preferredSex);
		values.put("refreshtime", contact.updateTime);
		values.put("newmail", contact.newMail);
		values.put("lock", contact.lock);
		int ret = 0;
		long id = -1;
		try {
			String[] whereArgs = {String.valueOf(userId), String.valueOf(chatterId)};
			ret = db.update("contact", values, "myid=? and contact=? ", whereArgs);
			if (ret <= 0) {//该用户信息不存在，插入
				// insert returns -1 on failure, so id > 0 only when a row was actually added.
				id = db.insert("contact", null, values);
			}
		} catch (Exception e) {
		}
		// 通知界面刷新
		if (id > 0 || ret > 0) {
			notifyListeners();
		}
	}
	
	/**
	 * Returns null when the database is unavailable or no row matches; otherwise builds a Contact
	 * from the first matching row.
	 */
	public static Contact getContact(int userId, int chatterId) {
		Contact contact = null;
		SQLiteDatabase db = MailDbHelper.getInstance().getWritableDatabase();
		if (db == null) {
			return contact;
		}
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from contact where contact=? and myid=?",
					new String[]{String.valueOf(chatterId), String.valueOf(userId)});
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				contact = new Contact();
				contact.ownerUid = cursor.getInt(cursor.getColumnIndex("myid"));
				contact.uid = cursor.getInt(cursor.getColumnIndex("contact"));
				contact.nickname = cursor.getString(cursor.getColumnIndex("nickname"));
				contact.avatarUrl = cursor.getString(cursor.getColumnIndex("avatar"));
				contact.regionCode = cursor.getInt(cursor.getColumnIndex("province"));
				contact.age = cursor.getInt(cursor.getColumnIndex("age"));
				contact.height = cursor.getInt(cursor.getColumnIndex("height"));
				contact.seekSex = cursor.getInt(cursor.getColumnIndex("membership"));
				contact.preferredSex = cursor.getInt(cursor.getColumnIndex("membership2"));
				contact.updateTime = cursor.getString(cursor.getColumnIndex("refreshtime"));
				contact.newMail = cursor.getInt(cursor.getColumnIndex("newmail"));
				contact.lock = cursor.getInt(cursor.getColumnIndex("lock"));
			}
		} catch (IllegalStateException e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return contact;
	}
	
	/**
	 * Parses the date with the default DateFormat instance and reports false only when it lies no
	 * more than 86,400,000 ms (24 hours) before now. Example: refreshed 3 hours ago gives
	 * 10,800,000, so not expired; a date in the future also counts as fresh. Any parse failure
	 * leaves the result true.
	 */
	private static boolean isExpired(String date) {
		boolean expired = true;
		try {
			long curMillis = System.currentTimeMillis();
			long refMillis = DateFormat.getInstance().parse(date).getTime();
			if (curMillis - refMillis <= 86400000) {
				expired = false;
			}
		} catch (Exception e) {
		}
		return expired;
	}
	
	/**
	 * Returns null when the database is unavailable or the owner has no rows; otherwise an
	 * exact-size array, possibly empty.
	 */
	public static int[] getUidsToFetch(int userId) {
		int[] contacts = null;
		SQLiteDatabase db = MailDbHelper.getInstance().getWritableDatabase();
		if (db == null) {
			return contacts;
		}
		Cursor cursor = null;
		try {
			cursor = db.query(true, "contact", null, "myid=? ",
					new String[]{String.valueOf(userId)}, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				int size = cursor.getCount();
				// Sized for the worst case; only the first index entries are filled and then
				// copied into the result.
				int[] tmp = new int[size];
				for (int i=0; i<size; ++i) {
					tmp[i] = -1;
				}
				int index = 0;
				while (cursor.moveToNext()) {//对于缺少基本信息的联系人，查询其档案
					int contactId = cursor.getInt(cursor.getColumnIndex("contact"));
					String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
					String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
					String refreshtime = cursor.getString(cursor.getColumnIndex("refreshtime"));
					// && binds before ||, so a row is skipped when both nickname and avatar are
					// set or when it was refreshed within 24 hours. Example: empty nickname and a
					// two-day-old refreshtime is fetched; empty nickname refreshed an hour ago is
					// skipped.
					if (!TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(avatar) || !isExpired(refreshtime)) {
						continue;
					}
					tmp[index++] = contactId;
				}
				contacts = new int[index];
				for (int i=0; i<index; ++i) {
					contacts[i] = tmp[i];
				}
			}
		} catch (IllegalStateException e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return contacts;
	}
	
	/**
	 * Makes the owner's rows match newContacts: deletes ids absent from it, inserts ids not yet
	 * stored, then rewrites every newmail flag from unreadContacts. The caller's newContacts array
	 * is modified in place. An empty or null newContacts returns without touching the table, and
	 * no listeners are notified.
	 */
	public static void updateContacts(int userId, int[] newContacts, int[] unreadContacts) {
		SQLiteDatabase db = MailDbHelper.getInstance().getWritableDatabase();
		if (db == null || newContacts == null || newContacts.length == 0) {
			return;
		}
		int size = newContacts.length;
		Cursor cursor = null;
		try {
			// Begun inside try so the finally block always ends it; an IllegalStateException skips
			// setTransactionSuccessful and rolls everything back.
			db.beginTransaction();
			// 查找本地联系人表中存在但传入列表中不存在的联系人，需要删除
			cursor = db.query(true, "contact", new String[]{"contact"}, "myid=? ",
					new String[]{String.valueOf(userId)}, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				int count = cursor.getCount();
				int[] removedContacts = new int[count];
				int index = 0;
				while (cursor.moveToNext()) {
					int localContactId = cursor.getInt(cursor.getColumnIndex("contact"));
					int i = 0;
					for (; i<size; ++i) {
						if (localContactId == newContacts[i]) {// 本地存在的联系人，通过
							// Marks the id as already stored so the insert loop below skips it.
							newContacts[i] = -1;
							break;
						}
					}
					if (i == size) {// i=size表示i未break出来，即本地存在的联系人不存在于传入列表中，该联系人需要从联系人表中删除
						removedContacts[index++] = localContactId;
					}
				}
				// Unused slots stay 0, so the loop stops at the first non-positive entry. Example:
				// count 5 with two removals gives [a, b, 0, 0, 0]; a and b are deleted and the
				// loop stops at index 2.
				for (int i=0; i<count && removedContacts[i] > 0; ++i) {
					db.delete("contact", "myid=? and contact=? ",
							new String[]{String.valueOf(userId), String.valueOf(removedContacts[i])});
				}
			}
			// 保存新增的联系人
			for (int i=0; i<size; ++i) {
				if (newContacts[i] > 0) {
					ContentValues values = new ContentValues();
					// New rows carry only the owner and contact ids; with no nickname, avatar or
					// refreshtime, getUidsToFetch will list them.
					values.put("myid", UserSession.uid);
					values.put("contact", newContacts[i]);
					db.insert("contact", null, values);
				}
			}
			// 先将所有联系人的newmail置为0，再将unreadContacts中的联系人置为1
			ContentValues values = new ContentValues();
			values.put("newmail", 0);
			// Every newmail flag is cleared before the unread ones are set again to 1, so any
			// contact not in unreadContacts ends at 0.
			db.update("contact", values, "myid=? ", new String[]{String.valueOf(userId)});
			if (unreadContacts != null && unreadContacts.length > 0) {
				String[] args = {String.valueOf(userId), ""};
				values = new ContentValues();
				values.put("newmail", 1);
				for (int i=0; i<unreadContacts.length; ++i) {
					args[1] = String.valueOf(unreadContacts[i]);
					// Unread ids with no row for this owner update nothing.
					db.update("contact", values, "myid=? and contact=? ", args);
				}
			}
			db.setTransactionSuccessful();
		} catch (IllegalStateException e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
			db.endTransaction();
		}
	}
	
	/**
	 * Never returns null. The inner join drops contacts with no mail row, and results are sorted
	 * by each contact's latest mail date, newest first.
	 */
	public static ArrayList<Contact> getContacts(int userId) {
		ArrayList<Contact> list = new ArrayList<Contact>(16);
		SQLiteDatabase db = MailDbHelper.getInstance().getWritableDatabase();
		if (db == null) {
			return list;
		}
		Cursor c = null;
		try {
			/* 查询本地联系人信息表和邮件表，获取联系人列表，按联系人最晚收到邮件的时间进行排序*/
			String sql = "select distinct c.myid,c.contact,c.nickname,c.avatar,c.province,c.age,c.height,c.membership,c.membership2,c.refreshtime," +
					"c.newmail,c.lock from contact c inner join " +
					"(select myid,contact,max(date) as date from mail where myid=? group by myid,contact order by date desc) tmp " +
					"on c.myid=tmp.myid and tmp.contact=c.contact where c.myid=? order by tmp.date desc ";
			// userId is bound twice: once for the mail subquery, once for the contact filter.
			c = db.rawQuery(sql, new String[]{String.valueOf(userId), String.valueOf(userId)});
			while (c.moveToNext()) {
				Contact contact = new Contact();
				contact.ownerUid = c.getInt(c.getColumnIndex("myid"));
				contact.uid = c.getInt(c.getColumnIndex("contact"));
				contact.nickname = c.getString(c.getColumnIndex("nickname"));
				contact.avatarUrl = c.getString(c.getColumnIndex("avatar"));
				contact.regionCode = c.getInt(c.getColumnIndex("province"));
				contact.age = c.getInt(c.getColumnIndex("age"));
				contact.height = c.getInt(c.getColumnIndex("height"));
				contact.seekSex = c.getInt(c.getColumnIndex("membership"));
				contact.preferredSex = c.getInt(c.getColumnIndex("membership2"));
				contact.updateTime = c.getString(c.getColumnIndex("refreshtime"));
				contact.newMail = c.getInt(c.getColumnIndex("newmail"));
				contact.lock = c.getInt(c.getColumnIndex("lock"));
				list.add(contact);
			}
		} catch (IllegalStateException e) {
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
				c = null;
			}
		}
		return list;
	}
	
	/**
	 * Deletes every row of this owner and notifies listeners only when at least one row was
	 * removed.
	 */
	public static void clearContacts(int userId) {
		SQLiteDatabase db = MailDbHelper.getInstance().getWritableDatabase();
		if (db == null) {
			return;
		}
		int ret = db.delete("contact", "myid=? ", new String[]{String.valueOf(userId)});
		// 通知界面更新
		if (ret > 0) {
			notifyListeners();
		}
	}
	
	/**
	 * Runs each listener synchronously on the caller's thread, in registration order, while
	 * holding lock.
	 */
	private static void notifyListeners() {
		if (listeners != null) {
			synchronized (lock) {
				Iterator it = listeners.iterator();
				while (it.hasNext()) {
					((ContactChangeListener)it.next()).onChanged();
				}
			}
		}
	}
	
	/**
	 * A listener already present (by equals) is not added again.
	 */
	public static void addListener(ContactChangeListener listener) {
		if (listeners != null && !listeners.contains(listener)) {
			synchronized (lock) {
				listeners.add(listener);
			}
		}
	}
	
	public static void removeListener(ContactChangeListener listener) {
		if (listeners != null && listeners.contains(listener)) {
			synchronized (lock) {
				listeners.remove(listener);
			}
		}
	}
}

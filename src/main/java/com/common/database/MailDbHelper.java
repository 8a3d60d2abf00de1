/*
 * Creates and opens the app's single SQLite file, mail.db, through one shared helper that
 * getInstance() hands out and MailStore uses; the schema is made once, at version 1, with the
 * contact, mail and guide_image tables.
 */
package com.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrobex.AichengApp;

/**
 * The app's one database: contacts, mail and guide images.
 */
public final class MailDbHelper extends SQLiteOpenHelper {
	private static MailDbHelper instance;

	private MailDbHelper(Context context) {
		super(context, "mail.db", null, 1);
	}

	/**
	 * Synchronized so two threads asking at once still get one helper, which is built on
	 * AichengApp.instance rather than on a caller's context.
	 */
	public static synchronized MailDbHelper getInstance() {
		if (instance == null) {
			instance = new MailDbHelper(AichengApp.instance);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table contact (_id integer primary key autoincrement, myid integer, contact integer,"
				+ " nickname text, avatar text, province integer, age integer, height integer, membership integer,"
				+ " membership2 integer, refreshtime text, newmail integer default 0, lock integer default 0)");
		// Both indexes lead with (myid, contact), the pair the per-conversation queries filter on.
		db.execSQL("create index contact_owner on contact (myid, contact)");
		db.execSQL("create table mail (_id integer primary key autoincrement, myid integer, msgid integer,"
				+ " contact integer, sender integer default 0, read integer default 0, lock integer default 0,"
				+ " type integer default 1, content text, date text, extra integer default 0)");
		db.execSQL("create index mail_owner on mail (myid, contact)");
		db.execSQL("create table guide_image (_id integer primary key autoincrement, imageurl text,"
				+ " imagepath text, starttime integer, endtime integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

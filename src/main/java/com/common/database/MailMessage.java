package com.common.database;

/**
 * One row of the mail table. sender is 0 for received mail; extra is the send state of mail
 * written here (1 sent, 2 sending, 3 failed).
 */
public final class MailMessage {
	public int myId;
	public int msgId;
	public int contact;
	public int sender;
	/**
	 * read stays 0 until markRead sets it to 1; lock stays 1 until unlockMessages sets it to 0.
	 */
	public int read;
	public int lock;
	public int type;
	public String content;
	public String date;
	public int extra;
}

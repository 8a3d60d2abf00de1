package com.common.database;

/**
 * One row of the contact table: someone the user has mail with. seekSex and preferredSex hold
 * the message-pack and VIP states (2 = active); updateTime is when the profile was fetched.
 */
public final class Contact {
	public int ownerUid;
	public int uid;
	public String nickname;
	public String avatarUrl;
	public int regionCode;
	public int age;
	public int height;
	public int seekSex;
	public int preferredSex;
	public String updateTime;
	/**
	 * newMail and lock start at 0, matching the defaults of the newmail and lock columns.
	 */
	public int newMail;
	public int lock;
}

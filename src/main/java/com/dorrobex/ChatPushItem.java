package com.dorrobex;

/**
 * A chat message to show as a notification: who it is from and what it says.
 */
final class ChatPushItem {
	/**
	 * Package-private fields, set directly; there is no constructor.
	 */
	int talkId;
	String nick;
	String text;
}

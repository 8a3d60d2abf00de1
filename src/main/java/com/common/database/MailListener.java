package com.common.database;

/**
 * Told when the stored mail has changed.
 */
public interface MailListener {
	/**
	 * Called on whichever thread changed the mail, outside MailStore's lock.
	 */
	void onMailChanged();
}

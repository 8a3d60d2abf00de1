/*
 * Callback ContactDao runs when saving or clearing contacts changes rows.
 */
package com.common.database;

public interface ContactChangeListener {
	void onChanged();	
}

/*
 * Callback interface that UserSession invokes on each registered listener with a changed flag.
 */
package com.dorrobex;

public interface LoginStateListener {
	void onStateChanged(boolean changed);
}

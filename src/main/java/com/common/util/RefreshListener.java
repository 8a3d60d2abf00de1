package com.common.util;

/**
 * Told when ListenerRegistry has loaded the followed users anew.
 */
public interface RefreshListener {
	void onRefresh();
}

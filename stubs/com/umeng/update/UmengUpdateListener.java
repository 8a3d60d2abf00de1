package com.umeng.update;

/**
 * Stand-in for the Umeng update service's callback (see UmengUpdateAgent).
 */
public interface UmengUpdateListener {
	void onUpdateReturned(int status, UpdateResponse response);
}

package com.common.view;

/**
 * Receives scroll pixel deltas and drag, fling and idle transitions.
 */
public interface ScrollCallback {
	
	void onScrolled(int scrolledDelta, boolean fromTop);
	void onScrollDragged();
	void onScrollFling();
	void onScrollIdle();
	
}

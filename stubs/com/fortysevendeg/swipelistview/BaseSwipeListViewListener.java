package com.fortysevendeg.swipelistview;

/**
 * Stand-in for the SwipeListView library (not served by any registry): what a SwipeListView
 * tells about its rows. Every method does nothing here; a listener overrides those it needs.
 */
public class BaseSwipeListViewListener {
	public void onOpened(int position, boolean toRight) {
	}

	public void onClosed(int position, boolean fromRight) {
	}

	public void onClickFrontView(int position) {
	}

	public void onClickBackView(int position) {
	}

	public void onDismiss(int[] reverseSortedPositions) {
	}
}

/*
 * Turns AbsListView scroll callbacks into pixel distances. It registers itself as the list's
 * scroll listener and first forwards every event to an optional delegate. It then compares the
 * first visible child's position and top with the values saved on the previous call. The result
 * goes to ScrollCallback as a signed delta, and scroll-state changes become drag, fling and idle
 * calls.
 */
package com.common.view;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

public final class ListScrollListener implements OnScrollListener {

	private boolean enabled = true;
	private ScrollCallback callback;
	private int firstVisibleItem;
	private int topOffset;
	private int scrollOffset;
	private int itemHeight;
	private OnScrollListener delegate;

	public ListScrollListener(AbsListView widget) {
		this(widget, null);
	}

	public ListScrollListener(AbsListView widget, OnScrollListener delegate) {
		super();
		// This replaces any listener already set on the widget; pass that listener as delegate to
		// keep it receiving events.
		widget.setOnScrollListener(this);
		this.delegate = delegate;
		enabled = true;
	}

	public final void setCallback(ScrollCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		if (enabled) {

			if (delegate != null) {
				delegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}

			// With no children, for example an empty list, nothing is reported and the saved state
			// stays unchanged.
			View firstChild = view.getChildAt(0);
			if (firstChild != null) {
				int top = firstChild.getTop();
				int height = firstChild.getHeight();
				int delta = 0;

				int positionDelta = 0;
				// Same first item: the delta is the change in its top. If the top goes from 0 to
				// -30, delta is 30 and the callback receives -30.
				if (this.firstVisibleItem == firstVisibleItem) {
					positionDelta = 0;
					delta = topOffset - top;
				} else if (firstVisibleItem > this.firstVisibleItem) {
					// Scrolling forward: positionDelta counts rows skipped completely between
					// calls. Example: old first row 2 with top -40 and height 100, new first row 3
					// with top -10 gives positionDelta 0 and delta = -40 + 0 + 100 + 10 = 70.
					positionDelta = firstVisibleItem - this.firstVisibleItem - 1;
					delta = topOffset + positionDelta * height + itemHeight - top;
				} else {
					positionDelta = this.firstVisibleItem - firstVisibleItem - 1;
					delta = topOffset - positionDelta * height - (height + top);
				}

				// fromTop is true when the first visible index stayed the same or moved by exactly
				// one.
				boolean first = positionDelta == 0;
				scrollOffset += -delta;

				if (callback != null) {
					callback.onScrolled(-delta, first);
				}
				// These saved values feed the next call, so the first call compares against the
				// initial zeros.
				this.firstVisibleItem = firstVisibleItem;
				topOffset = top;
				itemHeight = firstChild.getHeight();
			}
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (delegate != null) {
			delegate.onScrollStateChanged(view, scrollState);
		}

		if (callback != null) {
			if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				callback.onScrollDragged();
			} else if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
				callback.onScrollFling();
			} else if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				callback.onScrollIdle();
			}
		}
	}

}

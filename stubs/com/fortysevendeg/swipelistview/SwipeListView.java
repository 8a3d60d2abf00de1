package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the SwipeListView library (not served by any registry). Each row holds a back view
 * (id swipelist_backview) under a front view (id swipelist_frontview). A drag to the left slides
 * the front view open, so that it keeps offsetLeft pixels in sight and shows the back view; a tap
 * on either view is reported to the listener with the row's position. Rows close when the list is
 * scrolled, if asked to.
 */
public class SwipeListView extends ListView {
	private final int touchSlop;
	private final int frontId, backId;
	private final Set<Integer> openRows = new HashSet<Integer>();
	private final OnScrollListener scrollListener = new OnScrollListener() {
		public void onScrollStateChanged(AbsListView view, int state) {
			if (closeAllWhenMoveList && state == SCROLL_STATE_TOUCH_SCROLL) {
				// Swiping only ever reaches TOUCH_SCROLL here, so a fling or programmatic scroll
				// leaves rows open.
				closeOpenedItems();
			}
		}

		public void onScroll(AbsListView view, int first, int visible, int total) {
		}
	};
	private BaseSwipeListViewListener listener = new BaseSwipeListViewListener();
	private float offsetLeft;
	private boolean closeAllWhenMoveList;
	private float downX, downY;
	private int downPosition = INVALID_POSITION;
	private View downFront;
	private boolean swiping;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		frontId = getResources().getIdentifier("swipelist_frontview", "id", context.getPackageName());
		backId = getResources().getIdentifier("swipelist_backview", "id", context.getPackageName());
		setOnScrollListener(scrollListener);
	}

	/** The listener that closes the rows on a scroll, for whoever wraps the scroll listener. */
	public OnScrollListener getOnScrollListener() {
		return scrollListener;
	}

	public void setOffsetLeft(float offsetLeft) {
		this.offsetLeft = offsetLeft;
	}

	public void setSwipeCloseAllItemsWhenMoveList(boolean close) {
		closeAllWhenMoveList = close;
	}

	public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
		this.listener = listener;
	}

	private View front(int position) {
		View row = getChildAt(position - getFirstVisiblePosition());
		return row == null ? null : row.findViewById(frontId);
	}

	private float openX(View front) {
		return Math.min(0, offsetLeft - front.getWidth());
	}

	/**
	 * The front view jumps back at once here, whereas the library animates the close.
	 */
	public void closeAnimate(int position) {
		View front = front(position);
		if (front != null) {
			front.setTranslationX(0);
		}
		if (openRows.remove(position)) {
			listener.onClosed(position, false);
		}
	}

	public void closeOpenedItems() {
		for (Integer position : openRows.toArray(new Integer[0])) {
			closeAnimate(position);
		}
	}

	/** Takes the row away: the listener removes it from the adapter. */
	public void dismiss(int position) {
		openRows.remove(position);
		listener.onDismiss(new int[] {position});
	}

	/** Gives the touched row's two views their click listeners, which report its position. */
	private void touchRow(final int position) {
		View row = getChildAt(position - getFirstVisiblePosition());
		downFront = front(position);
		if (downFront == null) {
			return;
		}
		downFront.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				listener.onClickFrontView(position);
			}
		});
		row.findViewById(backId).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				listener.onClickBackView(position);
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			swiping = false;
			downFront = null;
			downPosition = pointToPosition((int) downX, (int) downY);
			if (downPosition != INVALID_POSITION) {
				touchRow(downPosition);
			}
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && downFront != null) {
			float dx = event.getX() - downX;
			swiping = Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY);
			if (swiping) {
				return true;
			}
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!swiping) {
			return super.onTouchEvent(event);
		}
		boolean wasOpen = openRows.contains(downPosition);
		float x = (wasOpen ? openX(downFront) : 0) + event.getX() - downX;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			downFront.setTranslationX(Math.max(openX(downFront), Math.min(0, x)));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			swiping = false;
			if (x < openX(downFront) / 2) {
				downFront.setTranslationX(openX(downFront));
				if (openRows.add(downPosition)) {
					listener.onOpened(downPosition, false);
				}
			} else {
				closeAnimate(downPosition);
			}
			return true;
		}
		return true;
	}
}

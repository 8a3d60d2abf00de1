/*
 * Only the left edge works and no shadow is drawn, unlike the library, which also tracks the right
 * and bottom edges.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Small replacement of the SwipeBackLayout library: a drag that starts at the tracked edge moves
 * the screen with the finger, and letting go past a third of the width finishes the activity.
 */
public class SwipeBackLayout extends FrameLayout {
	public static final int EDGE_LEFT = 1;

	private final Activity activity;
	private final int touchSlop;
	private boolean enabled = true;
	private int edgeSize;
	private int trackedEdges = EDGE_LEFT;
	private float downX;
	private float downY;
	private boolean tracking;

	public SwipeBackLayout(Activity activity) {
		super(activity);
		this.activity = activity;
		touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
		edgeSize = (int) (20 * getResources().getDisplayMetrics().density);
	}

	public void setEnableGesture(boolean enable) {
		enabled = enable;
	}

	public void setEdgeSize(int size) {
		edgeSize = size;
	}

	public void setEdgeTrackingEnabled(int edgeFlags) {
		trackedEdges = edgeFlags;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!enabled || (trackedEdges & EDGE_LEFT) == 0) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			tracking = downX <= edgeSize;
			return false;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - downX;
			return tracking && dx > touchSlop && dx > Math.abs(event.getY() - downY);
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!tracking || getChildCount() == 0) {
			return false;
		}
		View content = getChildAt(0);
		float dx = Math.max(0, event.getX() - downX);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			content.setTranslationX(dx);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			tracking = false;
			if (event.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3) {
				// Finishes at once, unlike the library, which first slides the content off the
				// screen.
				activity.finish();
				activity.overridePendingTransition(0, 0);
			} else {
				content.setTranslationX(0);
			}
			break;
		}
		return true;
	}
}

/*
 * Connects the grid's scroll events to WallFragment: in touch mode each scroll delta shifts
 * headerView's translation, and the idle, drag and fling callbacks record the matching AbsListView
 * scroll state in wall.scrollState for onFinish.
 */
package com.dorrobex.profile;

import android.widget.AbsListView.OnScrollListener;

import com.common.view.ScrollCallback;
import com.nineoldandroids.view.ViewHelper;

final class WallHeaderScrollListener implements ScrollCallback {
	
	final WallFragment wall;

	WallHeaderScrollListener(WallFragment wall) {
		this.wall = wall;
	}

	// Moves the header with the scroll, clamped between 0 and -maxHeaderOffset.
	@Override
	public final void onScrolled(int yScroll, boolean touchMode) {
		if (touchMode) {
			// The delta is added to the current translation; e.g. with a 96-pixel limit,
			// translation -80 plus yScroll -30 gives -110, which is clamped to -96.
			float yOffset = yScroll;
			try {
				yOffset += ViewHelper.getTranslationY(wall.headerView);
			} catch (ExceptionInInitializerError e) {
			}
			if (yOffset >= 0) {
				ViewHelper.setTranslationY(wall.headerView, 0);
			} else if (yOffset < -WallFragment.maxHeaderOffset) {
				ViewHelper.setTranslationY(wall.headerView,
						-WallFragment.maxHeaderOffset);
			} else {
				ViewHelper.setTranslationY(wall.headerView, yOffset);
			}
		}
	}

	@Override
	public final void onScrollIdle() {
		wall.scrollState = OnScrollListener.SCROLL_STATE_IDLE;
	}

	@Override
	public final void onScrollDragged() {
		wall.scrollState = OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
	}

	@Override
	public final void onScrollFling() {
		wall.scrollState = OnScrollListener.SCROLL_STATE_FLING;
	}

}

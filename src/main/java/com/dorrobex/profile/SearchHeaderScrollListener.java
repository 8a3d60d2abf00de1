/*
 * Receives ListScrollListener callbacks for the search list. The idle, drag and fling callbacks
 * store the matching AbsListView scroll state in fragment.scrollState, which
 * SearchFragment.onFinish checks before refreshing. onScrolled moves headerLayout along with the
 * list.
 */
package com.dorrobex.profile;

import android.widget.AbsListView.OnScrollListener;

import com.common.view.ScrollCallback;
import com.nineoldandroids.view.ViewHelper;

final class SearchHeaderScrollListener implements ScrollCallback {
	
	final SearchFragment	fragment;
	
	SearchHeaderScrollListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onScrollIdle() {
		fragment.scrollState = OnScrollListener.SCROLL_STATE_IDLE;
	}

	@Override
	public final void onScrolled(final int dy, final boolean toTop) {
		// Slide the header along with the list, keeping it between fully shown and fully hidden
		if (toTop) {
			// y is the header's new translation, clamped to the range -headerHeight to 0. With
			// headerHeight 120 and a translation of -50, dy -100 gives -150, pinned to -120, and
			// dy 80 gives 30, pinned to 0.
			float y = dy;

			// If reading the translation throws ExceptionInInitializerError, y stays equal to dy.
			try {
				y += ViewHelper.getTranslationY(fragment.headerLayout);
			} catch (ExceptionInInitializerError e) {
			}

			if (y >= 0) {
				ViewHelper.setTranslationY(fragment.headerLayout, 0);
			} else {
				if (y < -fragment.headerHeight)	{
					ViewHelper.setTranslationY(fragment.headerLayout, -fragment.headerHeight);
				} else {
					ViewHelper.setTranslationY(fragment.headerLayout, y);
				}
			}
		}
	}

	@Override
	public final void onScrollDragged() {
		fragment.scrollState = OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
	}

	@Override
	public final void onScrollFling() {
		fragment.scrollState = OnScrollListener.SCROLL_STATE_FLING;
	}
}

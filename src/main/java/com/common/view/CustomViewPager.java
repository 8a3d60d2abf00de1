/*
 * A ViewPager whose swiping can be turned off through swipeEnabled. Its touch handling also treats
 * an IllegalArgumentException from the superclass as not intercepting.
 */
package com.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

	private boolean swipeEnabled = true;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(swipeEnabled) {
			// An IllegalArgumentException from the superclass is swallowed and the event is
			// reported as not intercepted.
			try {
				return super.onInterceptTouchEvent(ev);
			}catch(IllegalArgumentException ex) {}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(swipeEnabled) {
			return super.onTouchEvent(ev);
		}
		return false;
	}

}

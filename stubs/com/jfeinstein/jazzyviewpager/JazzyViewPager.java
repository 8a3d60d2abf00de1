package com.jfeinstein.jazzyviewpager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * Small replacement of the JazzyViewPager library: a ViewPager that turns the two pages in
 * motion like a tablet or the outside of a cube, and can fade them.
 */
public class JazzyViewPager extends ViewPager {
	/**
	 * Only three of the library's effects exist here; the library also has others such as CubeIn,
	 * Stack and Accordion.
	 */
	public enum TransitionEffect {
		Standard, Tablet, CubeOut
	}

	private final SparseArray<Object> objects = new SparseArray<Object>();
	private TransitionEffect effect = TransitionEffect.Standard;
	private boolean fadeEnabled;

	public JazzyViewPager(Context context) {
		super(context);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		this.effect = effect;
	}

	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
	}

	/** The adapter names the page object of each position, so the moving pages can be found. */
	public void setObjectForPosition(Object object, int position) {
		objects.put(position, object);
	}

	private View pageAt(int position) {
		Object object = objects.get(position);
		return object instanceof Fragment ? ((Fragment) object).getView() : object instanceof View ? (View) object : null;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		turn(pageAt(position), offset, true);
		turn(pageAt(position + 1), 1 - offset, false);
		super.onPageScrolled(position, offset, offsetPixels);
	}

	/** share: how far the page has left the screen, 0 to 1; leaving: it moves out to the left. */
	private void turn(View page, float share, boolean leaving) {
		if (page == null) {
			return;
		}
		float sign = leaving ? 1 : -1;
		if (effect == TransitionEffect.Tablet) {
			page.setPivotX(page.getWidth() / 2f);
			page.setRotationY(sign * 30 * share);
		} else if (effect == TransitionEffect.CubeOut) {
			page.setPivotX(leaving ? page.getWidth() : 0);
			page.setRotationY(-sign * 90 * share);
		}
		if (fadeEnabled) {
			page.setAlpha(1 - share);
		}
	}
}

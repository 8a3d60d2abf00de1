package com.dorrobex.profile;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.R;
import com.dorrobex.act.HomeAct;
import com.viewpagerindicator.TabPageIndicator;

public class TabsFragment extends SimpleFragment implements OnPageChangeListener {

	private HomeAct home;

	/**
	 * Runs from onCreateView, while the view is not in the window yet: the pager then adds its pages
	 * at its first layout, outside the transaction that adds this fragment, which the activity's
	 * fragment manager could not enter again.
	 */
	final void showPages(View view) {

		// The pager uses the fragment manager of this fragment, not the child manager.
		ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
		pager.setAdapter(new TabsPagerAdapter(getFragmentManager()));
		TabPageIndicator indicator = (TabPageIndicator) view
				.findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(this);
		// When HomeAct reports follow activity, the second tab is opened and the badge is cleared
		// so it is not shown again; home is set in onCreateView before this method runs.
		if (home.getFollowCount() > 0) {
			indicator.setCurrentItem(1);
			home.clearFollowBadge();
		} else {
			indicator.setCurrentItem(0);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		home = (HomeAct) getSafeActivity();
		View v = inflater.inflate(R.layout.fragment_tabs, null);
		showPages(v);

		return v;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
	}

}

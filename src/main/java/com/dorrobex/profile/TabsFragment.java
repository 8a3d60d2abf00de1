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

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The pager uses the fragment manager of this fragment, not the child manager.
		ViewPager pager = (ViewPager) getView().findViewById(R.id.pager);
		pager.setAdapter(new TabsPagerAdapter(getFragmentManager()));
		TabPageIndicator indicator = (TabPageIndicator) getView()
				.findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(this);
		// When HomeAct reports follow activity, the second tab is opened and the badge is cleared
		// so it is not shown again; home is set in onCreateView, which runs before this method.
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

		return v;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
	}

}

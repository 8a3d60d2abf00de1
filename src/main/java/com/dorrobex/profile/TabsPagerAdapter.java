/*
 * Supplies the two pages of the tabs pager: position 0 is a FollowListFragment and position 1 a
 * FansListFragment, each with a fixed title.
 */
package com.dorrobex.profile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

 final class TabsPagerAdapter extends FragmentPagerAdapter {

	public TabsPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public final int getCount() {
		return 2;
	}

	@Override
	public final Fragment getItem(int position) {
		if (position == 0) {
			return new FollowListFragment();
		} else if (position == 1) {
			return new FansListFragment();
		}
		// Not expected, since getCount returns 2 and the pager only asks for positions 0 and 1.
		return null;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		if (position == 0) {
			return "我的关注";
		} else if (position == 1) {
			return "关注我的";
		}
		return super.getPageTitle(position);
	}

}

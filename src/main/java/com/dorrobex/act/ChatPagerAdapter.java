/*
 * Fragment pager with a single page, a placeholder fragment, shown with a dot icon in a page
 * indicator.
 */
package com.dorrobex.act;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorrobex.R;
import com.dorrobex.profile.PlaceholderFragment;
import com.viewpagerindicator.IconPagerAdapter;

final class ChatPagerAdapter extends FragmentPagerAdapter 
			implements IconPagerAdapter {

	final ChatAct chat;
	
	public ChatPagerAdapter(
			ChatAct act, FragmentManager fm) {
		super(fm);
		chat = act;
	}

	@Override
	public final int getCount() {
		return 1;
	}

	@Override
	public final int getIconResId(int index) {
		return R.drawable.indicator_dot;
	}

	/**
	 * Creates a new placeholder for the index; FragmentPagerAdapter calls this only when it holds
	 * no fragment for that page yet.
	 */
	@Override
	public final Fragment getItem(int index) {
		return PlaceholderFragment.newInstance();
	}
	
}

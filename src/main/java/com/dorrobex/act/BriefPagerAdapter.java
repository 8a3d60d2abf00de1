package com.dorrobex.act;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import com.dorrobex.UserSession;
import com.dorrobex.profile.ProfileFragment;
import com.common.entity.BriefEntity;

/**
 * Pages follow the activity's live profile list.
 */
final class BriefPagerAdapter extends FragmentStatePagerAdapter {

	final OtherInfoAct activity;

	public BriefPagerAdapter(final OtherInfoAct activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return this.activity.profiles.size();
	}

	@Override
	public final Fragment getItem(int position) {
		final ProfileFragment fragment = ProfileFragment.newInstance(this.activity.disableMessage,
				this.activity.profiles.get(position), this.activity.singleProfile);
		this.activity.pager.setObjectForPosition(fragment, position);
		return fragment;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		final BriefEntity entity = this.activity.profiles.get(position);
		// An empty nickname falls back to the opposite of the signed-in user's gender, or "秘密" when
		// no user is loaded.
		final String name = TextUtils.isEmpty(entity.nickname) ? ((UserSession.user != null ? UserSession.user.gender == 1 ? "女士" : "男士" : "秘密")) : entity.nickname;
		// The bracketed value is entityId, shown only in uid mode.
		final String uidSuffix = this.activity.config.isUidShown() ? "(" + entity.entityId + ")" : "";
		return name + uidSuffix;
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}

}

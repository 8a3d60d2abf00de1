package com.dorrobex.profile;

import android.os.Bundle;

import com.common.entity.BriefEntity;

/**
 * Another user's profile, one page of OtherInfoAct.
 */
public class ProfileFragment extends SimpleFragment {
	public static ProfileFragment newInstance(boolean disableMessage, BriefEntity entity, boolean singleProfile) {
		Bundle args = new Bundle();
		args.putBoolean("disable_msg", disableMessage);
		args.putParcelable("user_info", entity);
		args.putBoolean("single_profile", singleProfile);
		ProfileFragment fragment = new ProfileFragment();
		fragment.setArguments(args);
		return fragment;
	}
}

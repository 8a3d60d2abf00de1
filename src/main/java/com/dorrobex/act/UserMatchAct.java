/*
 * Compares another user's profile with the signed-in user's partner terms and marks each profile
 * row that falls outside them with highlightColor. The profile comes from the "userEntity" intent
 * extra or is fetched by uid through GetUserInfoReq. The terms come from GetTermsReq and are kept
 * in the static userFilter. showFilterSummary normalises and prints the terms and calls
 * showUserDetail again while detailsLoaded is false. showUserDetail draws nothing until both
 * objects are present. The send button retries whichever of the two loads is still missing.
 */
package com.dorrobex.act;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorrobex.R;
import com.dorrobex.UserSession;
import com.common.entity.PartnerTerms;
import com.common.entity.ProfileEntity;
import com.common.protocol.GetTermsReq;
import com.common.protocol.GetUserInfoReq;
import com.common.util.DateUtil;
import com.common.util.RegionCodes;

public class UserMatchAct extends BaseAct {
	private GetUserInfoReq userInfoTask;
	ProfileEntity userEntity;
	int uid;
	private GetTermsReq termsTask;
	/**
	 * Static, so terms loaded once stay shared by later instances of this screen in the same
	 * process, and onCreate skips the request when they are already set.
	 */
	public static PartnerTerms userFilter;
	/**
	 * Set once showUserDetail has drawn the rows, so showFilterSummary does not draw them again.
	 */
	private boolean detailsLoaded = false;
	/**
	 * Opaque ARGB background for rows that miss the terms.
	 */
	private int highlightColor = Color.parseColor("#ffff6600");

	private void loadUserInfo() {
		// An earlier profile request is cancelled before a new one replaces it.
		if (userInfoTask != null) {
			userInfoTask.cancel();
		}
		userInfoTask = new GetUserInfoReq();
		userInfoTask.setUid(uid);
		userInfoTask.setCallback(new UserMatchCallback(this));
		userInfoTask.sendDirect();
	}

	private void loadOwnTerms() {
		termsTask = new GetTermsReq();
		termsTask.setUid(UserSession.uid);
		termsTask.setCallback(new UserMatchTermsCallback(this));
		termsTask.sendDirect();
	}

	final void showFilterSummary() {

		// Both ends are clamped and swapped when reversed, and the result is written back into the
		// shared userFilter. For example, ageFrom 30 and ageTo 22 print as 22~30; heights follow
		// the same steps.
		userFilter.ageFrom = DateUtil.clampAge(userFilter.ageFrom);
		userFilter.ageTo = DateUtil.clampAge(userFilter.ageTo);
		if (userFilter.ageFrom > userFilter.ageTo) {
			int temp = userFilter.ageFrom;
			userFilter.ageFrom = userFilter.ageTo;
			userFilter.ageTo = temp;
		}
		((TextView) findViewById(R.id.txtPreMatchAge)).setText("年龄："
				+ userFilter.ageFrom + "~" + userFilter.ageTo);

		userFilter.heightFrom = DateUtil.clampHeight(userFilter.heightFrom);
		userFilter.heightTo = DateUtil.clampHeight(userFilter.heightTo);
		if (userFilter.heightFrom > userFilter.heightTo) {
			int temp = userFilter.heightFrom;
			userFilter.heightFrom = userFilter.heightTo;
			userFilter.heightTo = temp;
		}
		((TextView) findViewById(R.id.txtPreMatchHeight)).setText("身高："
				+ userFilter.heightFrom + "~" + userFilter.heightTo);

		int regionIndex = RegionCodes
				.getCodeIndex(this, userFilter.location);
		// A location of 0, or a code RegionCodes cannot index, is shown as unrestricted.
		if (userFilter.location == 0 || regionIndex == -99999999) {
			((TextView) findViewById(R.id.txtPreMatchRegion))
					.setText("居住地：不限");
		} else {
			((TextView) findViewById(R.id.txtPreMatchRegion)).setText("居住地："
					+ getResources().getStringArray(R.array.region_array)[regionIndex]);
		}

		((TextView) findViewById(R.id.txtPreMatchIncome))
				.setText("最低收入："
						+ getResources().getStringArray(R.array.income_array)[userFilter.income]);

		((TextView) findViewById(R.id.txtPreMatchEducation))
				.setText("最低学历："
						+ getResources().getStringArray(R.array.education)[userFilter.education]);

		// Draws the profile rows now when the terms arrive after the profile.
		if (!detailsLoaded) {
			showUserDetail();
		}
	}

	final void showUserDetail() {
		// Both the terms and the profile are needed. Until then nothing is drawn and detailsLoaded
		// stays false.
		if (userFilter == null) {
			return;
		}
		if (userEntity == null) {
			return;
		}
		detailsLoaded = true;
		int age = DateUtil.ageFromBirthday(userEntity.birthday);
		((TextView) findViewById(R.id.txtAge)).setText("年龄：" + age);
		// Range checks include both ends; a value inside gets a transparent background and one
		// outside gets the highlight.
		if (userFilter.ageFrom <= age && age <= userFilter.ageTo) {
			findViewById(R.id.txtAge).setBackgroundColor(Color.TRANSPARENT);
		} else {
			findViewById(R.id.txtAge).setBackgroundColor(highlightColor);
		}

		((TextView) findViewById(R.id.txtHeight))
				.setText("身高：" + userEntity.height);
		if (userFilter.heightFrom <= userEntity.height
				&& userEntity.height <= userFilter.heightTo) {
			findViewById(R.id.txtHeight).setBackgroundColor(Color.TRANSPARENT);
		} else {
			findViewById(R.id.txtHeight).setBackgroundColor(highlightColor);
		}

		int userRegionIndex = RegionCodes.getCodeIndex(
				this, userEntity.regionCode);
		// getCodeIndex gives -99999999 for a province it does not list; no name is shown then.
		String userProvinceName = userRegionIndex == -99999999 ? ""
				: getResources().getStringArray(R.array.region_array)[userRegionIndex];
		String regionName = RegionCodes.getRegionName(this,
				userEntity.regionCode, userEntity.cityCode);
		// The city part is added only when getRegionName returns a name that differs from the
		// province, so one name is never printed twice.
		if (regionName == null || TextUtils.equals(userProvinceName, regionName)) {
			((TextView) findViewById(R.id.txtRegion)).setText("居住地：" + userProvinceName);
		} else {
			((TextView) findViewById(R.id.txtRegion)).setText("居住地：" + userProvinceName
					+ " " + regionName);
		}

		int regionIndex = RegionCodes.getCodeIndex(this,
				userFilter.location);
		// No location in the terms, or an unknown one, never highlights. Otherwise the profile's
		// regionCode must equal the location exactly.
		if (userFilter.location == 0 || regionIndex == -99999999) {
			findViewById(R.id.txtRegion).setBackgroundColor(Color.TRANSPARENT);
		} else {
			if (userEntity.regionCode == userFilter.location) {
				findViewById(R.id.txtRegion).setBackgroundColor(Color.TRANSPARENT);
			} else {
				findViewById(R.id.txtRegion).setBackgroundColor(highlightColor);
			}
		}

		String[] incomes = getResources().getStringArray(R.array.incomes_new);
		int incomeIndex = userEntity.incomeLevel;
		// The level is clamped into the label array. With six labels, incomeLevel 9 shows label 5
		// and a negative level shows label 0.
		incomeIndex = Math.min(incomes.length - 1, Math.max(incomeIndex, 0));
		((TextView) findViewById(R.id.txtIncome))
				.setText("收入：" + incomes[incomeIndex]);
		// A filter value of 0 means no minimum. The filter counts one higher than the profile
		// index, so index 2 meets a minimum of 3 (2+1>=3) but not 4; education below uses the same
		// rule.
		if (userFilter.income == 0) {
			findViewById(R.id.txtIncome).setBackgroundColor(Color.TRANSPARENT);
		} else if (incomeIndex + 1 >= userFilter.income) {
			findViewById(R.id.txtIncome).setBackgroundColor(Color.TRANSPARENT);
		} else {
			findViewById(R.id.txtIncome).setBackgroundColor(highlightColor);
		}

		String[] education = getResources().getStringArray(R.array.education_new);
		int educationIndex = userEntity.education;
		educationIndex = Math.min(education.length - 1,
				Math.max(educationIndex, 0));
		((TextView) findViewById(R.id.txtEducation)).setText("学历："
				+ education[educationIndex]);
		if (userFilter.education == 0) {
			findViewById(R.id.txtEducation).setBackgroundColor(Color.TRANSPARENT);
		} else if (educationIndex + 1 >= userFilter.education) {
			findViewById(R.id.txtEducation).setBackgroundColor(Color.TRANSPARENT);
		} else {
			findViewById(R.id.txtEducation).setBackgroundColor(highlightColor);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSend: {
			// Only the loads that have not yet produced data are requested again.
			if (userEntity == null) {
				loadUserInfo();
			}
			if (userFilter == null) {
				loadOwnTerms();
			}
		}
			break;
		default:
			super.onClick(v);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uid = getIntent().getIntExtra("uid", 0);
		// Without a uid there is nothing to fetch, so the screen closes at once.
		if (uid == 0) {
			showToast("未找到用户信息");
			finish();
			return;
		}
		userEntity = (ProfileEntity) getIntent().getSerializableExtra(
				"userEntity");
		setContentView(R.layout.activity_pre_match);
		View backButton = findViewById(R.id.btnBack);
		if (backButton != null) {
			backButton.setOnClickListener(this);
		}
		View sendButton = findViewById(R.id.btnSend);
		if (sendButton != null) {
			sendButton.setOnClickListener(this);
		}

		((TextView) findViewById(R.id.txtTitle))
				.setText((UserSession.sex == 0 ? "他" : "她") + "的个人信息");
		handler = new UserMatchHandler(this);
		// A passed-in profile is drawn at once, otherwise it is fetched first; the terms follow
		// the same pattern below.
		if (userEntity == null) {
			loadUserInfo();
		} else {
			showUserDetail();
		}
		if (userFilter == null) {
			loadOwnTerms();
		} else {
			showFilterSummary();
		}
	}

}

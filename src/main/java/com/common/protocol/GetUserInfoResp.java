/*
 * Parses a full user profile from the reply body and stores the result in the public userInfo
 * field as well as returning it. The body is cached in json the first time getBody or
 * parseUserInfo runs, so repeated parses read the same object. Each successful call builds a fresh
 * ProfileEntity and copies every key that is present. When there is no body, userInfo is left
 * untouched and null is returned.
 */
package com.common.protocol;

import com.common.entity.ProfileEntity;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetUserInfoResp extends BaseResponse {
	private JSONObject json;

	/**
	 * Holds the last parse result. It is public, so callers may read it directly or set it before
	 * parsing.
	 */
	public ProfileEntity userInfo;

	@Override
	public final JSONObject getBody() {
		if (this.json == null)
			this.json = super.getBody();

		return this.json;
	}

	public final ProfileEntity parseUserInfo() {
		ProfileEntity user = null;

		if (this.json == null)
			this.json = super.getBody();

		if (this.json != null) {
			// keeps the previous result when parsing fails before a new entity exists
			user = this.userInfo;
			try {
				if (this.json.has("sex")) {
					final int gender = this.json.getInt("sex");
					user = new ProfileEntity(gender);
					user.gender = gender;
				} else {
					// Without "sex" the entity is built with the sentinel -99999999, and gender is
					// not assigned here.
					user = new ProfileEntity(-99999999);
				}

				if (this.json.has("userName"))
					user.userName = this.json.getString("userName");

				// Cleared on every parse, so no password survives from an earlier result.
				user.password = null;
				if (this.json.has("nickName"))
					user.nickname = this.json.getString("nickName");

				if (this.json.has("avatar"))
					user.avatar = this.json.getString("avatar");
				if (this.json.has("newAvatar"))
					user.newAvatar = this.json.getString("newAvatar");

				if (this.json.has("birthday"))
					user.birthday = this.json.getString("birthday");
				if (this.json.has("height"))
					user.height = this.json.getInt("height");
				// The codes education, bloodType, income, job, house, child, married, charmParts,
				// farLove, loverType, cohabit, preSex and liveWithParent are stored one less than
				// sent: a reply "income" of 4 becomes incomeLevel 3.
				if (this.json.has("education"))
					user.education = this.json.getInt("education") - 1;
				if (this.json.has("province"))
					user.regionCode = this.json.getInt("province");
				if (this.json.has("city"))
					user.cityCode = this.json.getInt("city");
				if (this.json.has("weight"))
					user.weight = this.json.getInt("weight");
				if (this.json.has("bloodType"))
					user.bloodType = this.json.getInt("bloodType") - 1;
				if (this.json.has("income"))
					user.incomeLevel = this.json.getInt("income") - 1;
				if (this.json.has("job"))
					user.job = this.json.getInt("job") - 1;
				if (this.json.has("house"))
					user.house = this.json.getInt("house") - 1;
				if (this.json.has("child"))
					user.child = this.json.getInt("child") - 1;
				if (this.json.has("married"))
					user.married = this.json.getInt("married") - 1;
				if (this.json.has("interest"))
					user.interest = this.json.getString("interest");
				if (this.json.has("style"))
					user.style = this.json.getString("style");

				if (this.json.has("charmParts"))
					user.charmParts = this.json.getInt("charmParts") - 1;
				if (this.json.has("phone"))
					user.phone = this.json.getString("phone");

				if (this.json.has("farLove"))
					user.farLove = this.json.getInt("farLove") - 1;
				if (this.json.has("loverType"))
					user.loverType = this.json.getInt("loverType") - 1;
				if (this.json.has("cohabit"))
					user.cohabit = this.json.getInt("cohabit") - 1;

				if (this.json.has("preSex"))
					user.preSex = this.json.getInt("preSex") - 1;
				if (this.json.has("liveWithParent"))
					user.liveWithParent = this.json.getInt("liveWithParent") - 1;

				if (this.json.has("smoke"))
					user.smoke = this.json.getInt("smoke");
				if (this.json.has("drink"))
					user.drink = this.json.getInt("drink");

				if (this.json.has("feeling"))
					user.feeling = this.json.getString("feeling");
				if (this.json.has("regTime"))
					user.regTime = this.json.getString("regTime");
				if (this.json.has("lastLogin"))
					user.lastLogin = this.json.getString("lastLogin");

				// Several keys land in differently named fields: "membership" to seekSex,
				// "deadline" to location, "membership2" to preferredSex, "deadline2" to profession
				// and "online" to matched.
				if (this.json.has("membership"))
					user.seekSex = this.json.getInt("membership");
				if (this.json.has("deadline"))
					user.location = this.json.getString("deadline");
				if (this.json.has("membership2"))
					user.preferredSex = this.json.getInt("membership2");
				if (this.json.has("deadline2"))
					user.profession = this.json.getString("deadline2");

				// getBoolean throws JSONException when "online" is neither a boolean nor a string
				// that reads as one; because this is the last key, every earlier field is already
				// set.
				if (this.json.has("online"))
					user.matched = this.json.getBoolean("online");
			} catch (final JSONException e) {
			}
			// This also runs after a caught exception, so a failure after the new entity exists
			// stores that partly filled entity in place of the previous userInfo.
			this.userInfo = user;
		}

		return user;
	}

    @Override
    public String toString()
    {
        return "GetUserInfoResp" ;
    }
}

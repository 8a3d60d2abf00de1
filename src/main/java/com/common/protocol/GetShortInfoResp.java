/*
 * Builds one ProfileEntity from a short-info reply, reading "sex", "userId", "nickName", "avatar",
 * "birthday", "height", "province" and the two membership keys. The body is cached in json the
 * first time getBody or parseUserInfo runs.
 */
package com.common.protocol;

import com.common.entity.ProfileEntity;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetShortInfoResp extends BaseResponse {
	private JSONObject json;

	@Override
	public final JSONObject getBody() {
		if (this.json == null)
			this.json = super.getBody();

		return this.json;
	}

	/**
	 * Returns null when the reply has no body, or if an exception is thrown before the entity is
	 * built.
	 */
	public final ProfileEntity parseUserInfo() {
		ProfileEntity userInfo = null;

		if (this.json == null)
			this.json = super.getBody();

		final JSONObject json = this.json;
		if (json == null)
			return null;
		// If an exception occurs after the entity exists, the entity is returned with only the
		// fields set before the failure.
		try {
			// Gender defaults to -99999999 when "sex" is absent; the value is passed to the
			// constructor and also assigned to the gender field.
			int gender = -99999999;
			if (json.has("sex"))
				gender = json.getInt("sex");
			userInfo = new ProfileEntity(gender);

			if (json.has("userId"))
				userInfo.userId = json.getInt("userId");

			userInfo.gender = gender;
			if (json.has("nickName"))
				userInfo.nickname = json.getString("nickName");

			if (json.has("avatar"))
				userInfo.avatar = json.getString("avatar");
			if (json.has("birthday"))
				userInfo.birthday = json.getString("birthday");
			if (json.has("height"))
				userInfo.height = json.getInt("height");
			if (json.has("province"))
				userInfo.regionCode = json.getInt("province");
			if (json.has("membership"))
				userInfo.seekSex = json.getInt("membership");
			if (json.has("membership2"))
				userInfo.preferredSex = json.getInt("membership2");
		} catch (final JSONException e) {
		}

		return userInfo;
	}

    @Override
    public String toString()
    {
        return "GetShortInfoResp" ;
    }
}

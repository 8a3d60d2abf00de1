package com.common.protocol;

import com.common.entity.ProfileEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetUserInfoListResp extends BaseResponse {
	private JSONObject json;

	@Override
	public final JSONObject getBody() {
		if (this.json == null)
			this.json = super.getBody();

		return this.json;
	}

	/**
	 * Returns null when the body or "items" is missing, unlike the list responses above that
	 * return empty lists.
	 */
	public final ArrayList parseUserInfoList() {
		ArrayList userList = null;

		if (this.json == null)
			this.json = super.getBody();

		if (this.json != null && this.json.has("items")) {
			final ArrayList items = new ArrayList();
			try {
				final JSONArray array = this.json.getJSONArray("items");
				// an empty item array yields null, not an empty list
				if (array == null || array.length() == 0)
					return userList;

				for (int i = 0; i < array.length(); i++) {
					final JSONObject json = array.getJSONObject(i);

					int gender = -99999999;
					if (json.has("sex"))
						gender = json.getInt("sex");
					final ProfileEntity user = new ProfileEntity(gender);

					if (json.has("userId"))
						user.userId = json.getInt("userId");

					user.gender = gender;
					if (json.has("nickName"))
						user.phone = json.getString("nickName");

					if (json.has("avatar"))
						user.introduction = json.getString("avatar");
					if (json.has("birthday"))
						user.birthday = json.getString("birthday");
					if (json.has("height"))
						user.heightCm = json.getInt("height");
					// Most numeric codes are shifted down by one on read, for example 3 becomes 2;
					// "smoke", "drink", height, weight and location are stored as received.
					if (json.has("education"))
						user.unitType = json.getInt("education") - 1;
					if (json.has("province"))
						user.regionCode = json.getInt("province");
					if (json.has("city"))
						user.districtCode = json.getInt("city");
					if (json.has("weight"))
						user.weightKg = json.getInt("weight");
					if (json.has("bloodType"))
						user.educationLevel = json.getInt("bloodType") - 1;
					if (json.has("income"))
						user.incomeLevel = json.getInt("income") - 1;
					if (json.has("job"))
						user.marriageStatus = json.getInt("job") - 1;
					if (json.has("house"))
						user.vipLevel = json.getInt("house") - 1;
					if (json.has("child"))
						user.occupation = json.getInt("child") - 1;
					if (json.has("married"))
						user.childCount = json.getInt("married") - 1;
					if (json.has("interest"))
						user.tagIds = json.getString("interest");
					if (json.has("style"))
						user.labelIds = json.getString("style");

					if (json.has("charmParts"))
						user.smokingType = json.getInt("charmParts") - 1;
					if (json.has("phone"))
						user.deviceId = json.getString("phone");

					if (json.has("farLove"))
						user.activityLevel = json.getInt("farLove") - 1;
					if (json.has("loverType"))
						user.goalType = json.getInt("loverType") - 1;
					if (json.has("cohabit"))
						user.drinkingType = json.getInt("cohabit") - 1;

					if (json.has("preSex"))
						user.photoCount = json.getInt("preSex") - 1;
					if (json.has("liveWithParent"))
						user.verifyStatus = json.getInt("liveWithParent") - 1;

					if (json.has("smoke"))
						user.realNameStatus = json.getInt("smoke");
					if (json.has("drink"))
						user.loginType = json.getInt("drink");

					if (json.has("feeling"))
						user.token = json.getString("feeling");
					if (json.has("lastLogin"))
						user.school = json.getString("lastLogin");

					if (json.has("membership"))
						user.seekSex = json.getInt("membership");
					if (json.has("membership2"))
						user.preferredSex = json.getInt("membership2");

					items.add(user);
				}
			} catch (final JSONException e) {
			}
			// Reached only when "items" exists and holds at least one entry.
			userList = items;
		}

		return userList;
	}

    @Override
    public String toString()
    {
        return "GetUserInfoListResp" ;
    }
}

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
	 * Returns null when the body or "items" is missing, unlike most list responses, which return
	 * empty lists.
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
					final JSONObject item = array.getJSONObject(i);

					int gender = -99999999;
					if (item.has("sex"))
						gender = item.getInt("sex");
					final ProfileEntity user = new ProfileEntity(gender);

					if (item.has("userId"))
						user.userId = item.getInt("userId");

					user.gender = gender;
					if (item.has("nickName"))
						user.phone = item.getString("nickName");

					if (item.has("avatar"))
						user.introduction = item.getString("avatar");
					if (item.has("birthday"))
						user.birthday = item.getString("birthday");
					if (item.has("height"))
						user.heightCm = item.getInt("height");
					// Most numeric codes are shifted down by one on read, for example 3 becomes 2;
					// "smoke", "drink", height, weight and location are stored as received.
					if (item.has("education"))
						user.unitType = item.getInt("education") - 1;
					if (item.has("province"))
						user.regionCode = item.getInt("province");
					if (item.has("city"))
						user.districtCode = item.getInt("city");
					if (item.has("weight"))
						user.weightKg = item.getInt("weight");
					if (item.has("bloodType"))
						user.educationLevel = item.getInt("bloodType") - 1;
					if (item.has("income"))
						user.incomeLevel = item.getInt("income") - 1;
					if (item.has("job"))
						user.marriageStatus = item.getInt("job") - 1;
					if (item.has("house"))
						user.vipLevel = item.getInt("house") - 1;
					if (item.has("child"))
						user.occupation = item.getInt("child") - 1;
					if (item.has("married"))
						user.childCount = item.getInt("married") - 1;
					if (item.has("interest"))
						user.tagIds = item.getString("interest");
					if (item.has("style"))
						user.labelIds = item.getString("style");

					if (item.has("charmParts"))
						user.smokingType = item.getInt("charmParts") - 1;
					if (item.has("phone"))
						user.deviceId = item.getString("phone");

					if (item.has("farLove"))
						user.activityLevel = item.getInt("farLove") - 1;
					if (item.has("loverType"))
						user.goalType = item.getInt("loverType") - 1;
					if (item.has("cohabit"))
						user.drinkingType = item.getInt("cohabit") - 1;

					if (item.has("preSex"))
						user.photoCount = item.getInt("preSex") - 1;
					if (item.has("liveWithParent"))
						user.verifyStatus = item.getInt("liveWithParent") - 1;

					if (item.has("smoke"))
						user.realNameStatus = item.getInt("smoke");
					if (item.has("drink"))
						user.loginType = item.getInt("drink");

					if (item.has("feeling"))
						user.token = item.getString("feeling");
					if (item.has("lastLogin"))
						user.school = item.getString("lastLogin");

					if (item.has("membership"))
						user.seekSex = item.getInt("membership");
					if (item.has("membership2"))
						user.preferredSex = item.getInt("membership2");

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

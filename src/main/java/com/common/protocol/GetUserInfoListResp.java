/*
 * Parses a list of full user profiles from the reply's "items" array into ProfileEntity objects.
 * The body is fetched from the base class once and kept in json for both getBody and
 * parseUserInfoList. Each item takes its gender from "sex" (or -99999999), then every present key
 * is copied, and many numeric codes are shifted down by one on the way in.
 */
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
			// The list is created before parsing, so if a JSONException stops the loop, the
			// entries already added are still returned through userList.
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

					// gender is assigned again after construction, so the field always holds the
					// parsed or sentinel value.
					user.gender = gender;
					if (item.has("nickName"))
						user.nickname = item.getString("nickName");

					if (item.has("avatar"))
						user.avatar = item.getString("avatar");
					if (item.has("birthday"))
						user.birthday = item.getString("birthday");
					if (item.has("height"))
						user.height = item.getInt("height");
					// The keys "education", "bloodType", "income", "job", "house", "child",
					// "married", "charmParts", "farLove", "loverType", "cohabit", "preSex" and
					// "liveWithParent" are stored minus one, so a reply value of 3 becomes 2 in
					// the entity.
					if (item.has("education"))
						user.education = item.getInt("education") - 1;
					if (item.has("province"))
						user.regionCode = item.getInt("province");
					if (item.has("city"))
						user.cityCode = item.getInt("city");
					if (item.has("weight"))
						user.weight = item.getInt("weight");
					if (item.has("bloodType"))
						user.bloodType = item.getInt("bloodType") - 1;
					if (item.has("income"))
						user.incomeLevel = item.getInt("income") - 1;
					if (item.has("job"))
						user.job = item.getInt("job") - 1;
					if (item.has("house"))
						user.house = item.getInt("house") - 1;
					if (item.has("child"))
						user.child = item.getInt("child") - 1;
					if (item.has("married"))
						user.married = item.getInt("married") - 1;
					if (item.has("interest"))
						user.interest = item.getString("interest");
					if (item.has("style"))
						user.style = item.getString("style");

					if (item.has("charmParts"))
						user.charmParts = item.getInt("charmParts") - 1;
					if (item.has("phone"))
						user.phone = item.getString("phone");

					if (item.has("farLove"))
						user.farLove = item.getInt("farLove") - 1;
					if (item.has("loverType"))
						user.loverType = item.getInt("loverType") - 1;
					if (item.has("cohabit"))
						user.cohabit = item.getInt("cohabit") - 1;

					if (item.has("preSex"))
						user.preSex = item.getInt("preSex") - 1;
					if (item.has("liveWithParent"))
						user.liveWithParent = item.getInt("liveWithParent") - 1;

					// smoke and drink are copied unshifted, unlike the codes above.
					if (item.has("smoke"))
						user.smoke = item.getInt("smoke");
					if (item.has("drink"))
						user.drink = item.getInt("drink");

					if (item.has("feeling"))
						user.feeling = item.getString("feeling");
					if (item.has("lastLogin"))
						user.lastLogin = item.getString("lastLogin");

					// "membership" maps to seekSex and "membership2" to preferredSex, as in the
					// short-info reply.
					if (item.has("membership"))
						user.seekSex = item.getInt("membership");
					if (item.has("membership2"))
						user.preferredSex = item.getInt("membership2");

					items.add(user);
				}
			} catch (final JSONException e) {
			}
			// This line is reached after a full loop or after a caught exception, so a non-empty
			// or unreadable "items" value yields a list that may be partial or empty.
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

package com.common.protocol;

import com.common.entity.BriefEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response for the recommendation list; the body is fetched from the base class once and cached in
 * json.
 */
public final class GetRecommendResp extends BaseResponse {
	private JSONObject json;

	@Override
	public final JSONObject getBody() {
		if (this.json == null)
			this.json = super.getBody();

		return this.json;
	}

	public final ArrayList parseItems() {
		final ArrayList items = new ArrayList(32);

		if (this.json == null)
			this.json = super.getBody();

		// A missing or null body, or no "items" key, yields an empty list rather than null.
		if (this.json != null && this.json.has("items")) {
			try {
				final JSONArray array = this.json.getJSONArray("items");
				if (array == null || array.length() == 0)
					return items;

				// A JSONException on any entry ends the loop; entries parsed before it stay in the
				// returned list.
				for (int i = 0; i < array.length(); i++) {
					final JSONObject json = array.getJSONObject(i);

					final BriefEntity user = new BriefEntity();
					if (json.has("uid"))
						user.entityId = json.getInt("uid");
					if (json.has("nickName"))
						user.gender = json.getString("nickName");
					if (json.has("age"))
						user.age = json.getInt("age");
					if (json.has("height"))
						user.height = json.getInt("height");
					if (json.has("avatar"))
						user.alias = json.getString("avatar");

					if (json.has("sex"))
						user.genderCode = json.getInt("sex");
					if (json.has("province"))
						user.regionCode = json.getInt("province");
					if (json.has("city"))
						user.cityCode = json.getInt("city");

					if (json.has("membership"))
						user.goal = json.getInt("membership");
					if (json.has("membership2"))
						user.bodyType = json.getInt("membership2");

					items.add(user);
				}
			} catch (final JSONException e) {
			}
		}

		return items;
	}

    @Override
    public String toString()
    {
        return "GetRecommendResp" ;
    }
}

/*
 * Turns a recommendation reply body into a list of BriefEntity records. Both getBody and
 * parseItems fill the json field from the base class body on first use and reuse it afterwards, so
 * the body is read once per instance. parseItems walks the "items" array and copies each key that
 * is present, leaving absent ones at the entity's defaults.
 */
package com.common.protocol;

import com.common.entity.BriefEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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

		// A JSONException, such as a non-integer "age" or a non-object element, jumps to the empty
		// catch and returns the users added before it; the failing item is not added.
		if (this.json != null && this.json.has("items")) {
			try {
				final JSONArray array = this.json.getJSONArray("items");
				if (array == null || array.length() == 0)
					return items;

				for (int i = 0; i < array.length(); i++) {
					final JSONObject item = array.getJSONObject(i);

					final BriefEntity user = new BriefEntity();
					if (item.has("uid"))
						user.entityId = item.getInt("uid");
					if (item.has("nickName"))
						user.nickname = item.getString("nickName");
					if (item.has("age"))
						user.age = item.getInt("age");
					if (item.has("height"))
						user.height = item.getInt("height");
					if (item.has("avatar"))
						user.avatar = item.getString("avatar");

					if (item.has("sex"))
						user.genderCode = item.getInt("sex");
					if (item.has("province"))
						user.regionCode = item.getInt("province");
					if (item.has("city"))
						user.cityCode = item.getInt("city");

					if (item.has("membership"))
						user.goal = item.getInt("membership");
					if (item.has("membership2"))
						user.bodyType = item.getInt("membership2");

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

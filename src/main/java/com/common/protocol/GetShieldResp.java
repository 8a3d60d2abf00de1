/*
 * Parses the shield reply into BriefEntity records that carry only uid, nickname and avatar. The
 * body is fetched from the base class once and cached in json, which getBody and parseItems share.
 */
package com.common.protocol;

import com.common.entity.BriefEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetShieldResp extends BaseResponse {
	private JSONObject json;

	@Override
	public final JSONObject getBody() {
		if (this.json == null)
			this.json = super.getBody();

		return this.json;
	}

	public final List parseItems() {
		final List items = new ArrayList(8);

		if (this.json == null)
			this.json = super.getBody();

		// Without a body or an "items" key the result is an empty list; a JSONException part way
		// through stops the loop and returns the entries parsed before it.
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

					if (item.has("avatar"))
						user.avatar = item.getString("avatar");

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
        return "GetShieldResp" ;
    }
}

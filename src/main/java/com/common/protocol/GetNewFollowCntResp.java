/*
 * Reads the count field from a response body cached on first access; getCount returns 0 when the
 * body or key is missing or the value cannot be read as an int.
 */
package com.common.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetNewFollowCntResp extends BaseResponse {
	private JSONObject json;

	@Override
	public final JSONObject getBody() {
		if (json == null) {
			json = super.getBody();
		}
		return json;
	}

	public final int getCount() {
		int count = 0;
		if (json == null) {
			json = super.getBody();
		}
		if (json == null || !json.has("count")) {
			return count;
		}
		try {
			count = json.getInt("count");
		} catch (JSONException e) {
		}
		return count;
	}

	@Override
	public final String toString() {
		return "GetNewFollowCntResp";
	}
}

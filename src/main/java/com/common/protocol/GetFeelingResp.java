/*
 * Reads state and feeling from a response body cached on first access. When getCode() returns 1,
 * getState returns the -99999999 sentinel and getFeeling returns an empty string, neither reading
 * the body. Otherwise a missing key or failed read gives the sentinel or null.
 */
package com.common.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetFeelingResp extends BaseResponse {
	private JSONObject json;
	
	@Override
	public final JSONObject getBody() {
		if (json == null) {
			json = super.getBody();
		}
		return json;
	}
	
	public final int getState() {
		int state = -99999999;
		if (getCode() == 1) {
			return state;
		}
		if (json == null) {
			json = super.getBody();
		}
		if (json == null || !json.has("state")) {
			return state;
		}
		
		try {
			state = json.getInt("state");
		} catch (JSONException e) {
		}
		return state;
	}
	
	public final String getFeeling() {
		String feeling = null;
		if (getCode() == 1) {
			return "";
		}
		if (json == null) {
			json = super.getBody();
		}
		if (json == null || !json.has("feeling")) {
			return feeling;
		}
		
		try {
			feeling = json.getString("feeling");
		} catch (JSONException e) {
		}
		return feeling;
	}
	
	@Override
	public final String toString() {
		return "GetFeelingResp";
	}
}

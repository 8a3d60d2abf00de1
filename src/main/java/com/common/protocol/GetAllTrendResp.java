/*
 * Parses the items array of one response into TrendEntity objects, caching the body JSON in a
 * field on first use by either getBody or getItems. Keys are read under their JSON names, so
 * nickName fills nickname, membership fills level, membership2 fills points and city fills
 * cityCode. The try wraps the whole loop, so a JSONException on any entry ends parsing and the
 * entities built so far are returned.
 */
package com.common.protocol;

import com.common.entity.TrendEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the body of a trend-list response and turns each entry in "items" into a TrendEntity.
 */
public final class GetAllTrendResp extends BaseResponse {
	/**
	 * Body cached from super.getBody() on first access and reused by later calls.
	 */
	private JSONObject json;
	
	@Override
	public final JSONObject getBody() {
		if (json == null) {
			json = super.getBody();
		}
		return json;
	}
	
	/**
	 * Never returns null; an empty list comes back when the body is missing or has no items key.
	 */
	public final ArrayList getItems() {
		ArrayList items = new ArrayList(8);
		if (json == null) {
			json = super.getBody();
		}
		if (json == null || !json.has("items")) {
			return items;
		}
		
		try {
			JSONArray itemArray = json.getJSONArray("items");
			if (itemArray != null && itemArray.length() != 0) {
				int size = itemArray.length();
				for (int i = 0; i < size; ++i) {
					// getJSONObject throws if the element is not an object, which stops the loop
					// through the catch below.
					JSONObject item = itemArray.getJSONObject(i);
					// Fields whose key is missing keep the TrendEntity defaults.
					TrendEntity entity = new TrendEntity();
					if (item.has("id")) {
						entity.id = item.getInt("id");
					}
					if (item.has("userId")) {
						entity.userId = item.getInt("userId");
					}
					if (item.has("msg")) {
						entity.msg = item.getString("msg");
					}
					if (item.has("photo")) {
						entity.photo = item.getString("photo");
					}
					if (item.has("thumbnail")) {
						entity.thumbnail = item.getString("thumbnail");
					}
					if (item.has("time")) {
						entity.time = item.getString("time");
					}
					if (item.has("likeCount")) {
						entity.likeCount = item.getInt("likeCount");
					}
					if (item.has("status")) {
						entity.status = item.getInt("status");
					}
					if (item.has("nickName")) {
						entity.nickname = item.getString("nickName");
					}
					if (item.has("avatar")) {
						entity.avatar = item.getString("avatar");
					}
					if (item.has("age")) {
						entity.age = item.getInt("age");
					}
					if (item.has("membership")) {
						entity.level = item.getInt("membership");
					}
					if (item.has("membership2")) {
						entity.points = item.getInt("membership2");
					}
					if (item.has("height")) {
						entity.height = item.getInt("height");
					}
					if (item.has("city")) {
						entity.cityCode = item.getInt("city");
					}
					if (item.has("province")) {
						entity.regionCode = item.getInt("province");
					}
					items.add(entity);
				}
			}
		} catch (JSONException e) {
		}
		return items;
	}
	
	@Override
	public final String toString() {
		return "GetAllTrendResp";
	}
}

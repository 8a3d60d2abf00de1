/*
 * Parses the items array of one response into BriefEntity objects, caching the body JSON on first
 * use by getBody or getItems. Keys missing from an item leave the entity's defaults; uid fills
 * entityId, membership fills goal and membership2 fills bodyType. The try covers the whole loop,
 * so a JSONException ends parsing and the entities built so far are returned.
 */
package com.common.protocol;

import com.common.entity.BriefEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetFollowResp extends BaseResponse {
	private JSONObject json;
	
	@Override
	public final JSONObject getBody() {
		if (json == null) {
			json = super.getBody();
		}
		return json;
	}
	
	/**
	 * Never returns null; gives an empty list when the body or its items key is missing.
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
					// getJSONObject throws for a non-object element, which ends the loop through
					// the catch below.
					JSONObject item = itemArray.getJSONObject(i);
					BriefEntity entity = new BriefEntity();
					if (item.has("uid")) {
						entity.entityId = item.getInt("uid");
					}
					if (item.has("nickName")) {
						entity.nickname = item.getString("nickName");
					}
					if (item.has("avatar")) {
						entity.avatar = item.getString("avatar");
					}
					if (item.has("type")) {
						entity.type = item.getInt("type");
					}
					if (item.has("age")) {
						entity.age = item.getInt("age");
					}
					if (item.has("height")) {
						entity.height = item.getInt("height");
					}
					if (item.has("province")) {
						entity.regionCode = item.getInt("province");
					}
					if (item.has("city")) {
						entity.cityCode = item.getInt("city");
					}
					if (item.has("membership")) {
						entity.goal = item.getInt("membership");
					}
					if (item.has("membership2")) {
						entity.bodyType = item.getInt("membership2");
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
		return "GetFollowResp";
	}
}

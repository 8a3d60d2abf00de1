/*
 * Turns the "items" array of the parsed body into BriefEntity objects, copying only the keys each
 * item has. The body is cached on first use in the same way as in getBody().
 */
package com.common.protocol;

import com.common.entity.BriefEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchResponse extends BaseResponse
{
	private JSONObject body;
	
	@Override
	public final JSONObject getBody()
	{
		if (this.body != null)
		{
			return this.body;
		}
		this.body = super.getBody();
		return this.body;
	}
	
	public final ArrayList parseItems()
	{
		// The capacity of 8 is only a starting size; the list grows to hold every item.
		final ArrayList<BriefEntity> list = new ArrayList<BriefEntity>(8);
		if (this.body == null)
		{
			this.body = super.getBody();
		}
		// A missing body or a missing "items" key gives an empty list, never null.
		if (this.body != null && this.body.has("items"))
		{
			try
			{
				final JSONArray jsonArray = this.body.getJSONArray("items");
				// An empty array also gives an empty list.
				if (jsonArray != null && jsonArray.length() != 0)
				{
					for (int n = 0; n < jsonArray.length(); ++n)
					{
						final JSONObject jsonObject = jsonArray.getJSONObject(n);
						final BriefEntity briefEntity = new BriefEntity();
						// An item missing a key leaves that entity field at whatever BriefEntity
						// sets by default.
						if (jsonObject.has("uid"))
						{
							briefEntity.entityId = jsonObject.getInt("uid");
						}
						if (jsonObject.has("avatar"))
						{
							briefEntity.avatar = jsonObject.getString("avatar");
						}
						if (jsonObject.has("nickName"))
						{
							briefEntity.nickname = jsonObject.getString("nickName");
						}
						if (jsonObject.has("feeling"))
						{
							briefEntity.feeling = jsonObject.getString("feeling");
						}
						if (jsonObject.has("age"))
						{
							briefEntity.age = jsonObject.getInt("age");
						}
						if (jsonObject.has("height"))
						{
							briefEntity.height = jsonObject.getInt("height");
						}
						if (jsonObject.has("province"))
						{
							briefEntity.regionCode = jsonObject.getInt("province");
						}
						if (jsonObject.has("city"))
						{
							briefEntity.cityCode = jsonObject.getInt("city");
						}
						// "membership" is stored in goal and "membership2" in bodyType.
						if (jsonObject.has("membership"))
						{
							briefEntity.goal = jsonObject.getInt("membership");
						}
						if (jsonObject.has("membership2"))
						{
							briefEntity.bodyType = jsonObject.getInt("membership2");
						}
						// Items keep the order they have in the array.
						list.add(briefEntity);
					}
				}
			}
			catch (JSONException ex) {}
		}
		return list;
	}
	
	@Override
	public final String toString()
	{
		return "SearchResp";
	}
}

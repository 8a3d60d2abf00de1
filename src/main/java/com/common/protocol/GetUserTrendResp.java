/*
 * Parses a paged trend reply into TrendEntity objects, one per element of "items". The json field
 * is shared by getBody and getTrendList and filled from the base body on the first non-null fetch.
 */
package com.common.protocol;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.common.entity.TrendEntity;

public final class GetUserTrendResp extends BaseResponse
{
	private JSONObject json;

	@Override
	public final JSONObject getBody()
	{
		if (json == null)
		{
			json = super.getBody();
		}

		return json;
	}

	/**
	 * Returns an empty list, never null, when the body or "items" is absent; the initial capacity
	 * of 8 only presizes the list.
	 */
	public final ArrayList getTrendList()
	{
		ArrayList list = new ArrayList(8);

		if (json == null)
		{
			json = super.getBody();
		}

		if (json != null && json.has("items"))
		{
			try
			{
				JSONArray array = json.getJSONArray("items");

				if (array != null && array.length() != 0)
				{
					// Most keys map by name, but "membership" goes to level, "membership2" to
					// points, "city" to cityCode and "province" to regionCode; absent keys keep
					// TrendEntity defaults. A JSONException from a wrong-typed value stops parsing
					// and keeps the entities already added, so a bad fourth item returns three.
					for (int i = 0; i < array.length(); i++)
					{
						JSONObject obj = array.getJSONObject(i);
						TrendEntity trend = new TrendEntity();
						if (obj.has("id"))
						{
							trend.id = obj.getInt("id");
						}

						if (obj.has("userId"))
						{
							trend.userId = obj.getInt("userId");
						}

						if (obj.has("msg"))
						{
							trend.msg = obj.getString("msg");
						}

						if (obj.has("photo"))
						{
							trend.photo = obj.getString("photo");
						}

						if (obj.has("thumbnail"))
						{
							trend.thumbnail = obj.getString("thumbnail");
						}

						if (obj.has("time"))
						{
							trend.time = obj.getString("time");
						}

						if (obj.has("likeCount"))
						{
							trend.likeCount = obj.getInt("likeCount");
						}

						if (obj.has("status"))
						{
							trend.status = obj.getInt("status");
						}

						if (obj.has("nickName"))
						{
							trend.nickname = obj.getString("nickName");
						}

						if (obj.has("avatar"))
						{
							trend.avatar = obj.getString("avatar");
						}

						if (obj.has("age"))
						{
							trend.age = obj.getInt("age");
						}

						if (obj.has("membership"))
						{
							trend.level = obj.getInt("membership");
						}

						if (obj.has("membership2"))
						{
							trend.points = obj.getInt("membership2");
						}

						if (obj.has("height"))
						{
							trend.height = obj.getInt("height");
						}

						if (obj.has("city"))
						{
							trend.cityCode = obj.getInt("city");
						}

						if (obj.has("province"))
						{
							trend.regionCode = obj.getInt("province");
						}

						list.add(trend);
					}
				}
			}
			catch (JSONException e)
			{
			}
		}

		return list;
	}

	@Override
  public final String toString()
  {
	  return "GetUserTrendResp";  
  }
}

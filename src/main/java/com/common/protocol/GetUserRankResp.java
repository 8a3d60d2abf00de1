/*
 * Turns a ranking reply body into a list of BriefEntity objects. Both getBody and getUserRankList
 * fill the shared json field from the base class on first use, so either can be called first and
 * later calls reuse the same object.
 */
package com.common.protocol;

import com.common.entity.BriefEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetUserRankResp extends BaseResponse
{
	private JSONObject json;

	/**
	 * Caches the base body only once it is non-null; a null result is fetched again on the next
	 * call.
	 */
	@Override
	public final JSONObject getBody()
	{
		if (json == null)
		{
			json = super.getBody();
		}

		return json;
	}

	public final ArrayList getUserRankList()
	{
		ArrayList list = new ArrayList(32);

		if (json == null)
		{
			json = super.getBody();
		}

		// A missing body or no "items" key yields an empty list, never null.
		if (json != null && json.has("items"))
		{
			try
			{
				JSONArray array = json.getJSONArray("items");

				if (array != null && array.length() != 0)
				{
					// Keys are copied under new names, for example "sex" to genderCode and
					// "membership2" to bodyType, and absent keys leave the entity's defaults. A
					// wrong-typed value throws JSONException, which ends the loop but keeps
					// entries already added: with items 0 and 1 valid and item 2 bad, the list
					// holds two entities.
					for (int i = 0; i < array.length(); i++)
					{
						JSONObject obj = array.getJSONObject(i);
						BriefEntity briefEntity = new BriefEntity();
						if (obj.has("uid"))
						{
							briefEntity.entityId = obj.getInt("uid");
						}

						if (obj.has("nickName"))
						{
							briefEntity.nickname = obj.getString("nickName");
						}

						if (obj.has("age"))
						{
							briefEntity.age = obj.getInt("age");
						}

						if (obj.has("height"))
						{
							briefEntity.height = obj.getInt("height");
						}

						if (obj.has("avatar"))
						{
							briefEntity.avatar = obj.getString("avatar");
						}

						if (obj.has("sex"))
						{
							briefEntity.genderCode = obj.getInt("sex");
						}

						if (obj.has("province"))
						{
							briefEntity.regionCode = obj.getInt("province");
						}

						if (obj.has("city"))
						{
							briefEntity.cityCode = obj.getInt("city");
						}

						if (obj.has("membership"))
						{
							briefEntity.goal = obj.getInt("membership");
						}

						if (obj.has("membership2"))
						{
							briefEntity.bodyType = obj.getInt("membership2");
						}

						list.add(briefEntity);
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
	  return "GetUserRankResp";  
  }
}

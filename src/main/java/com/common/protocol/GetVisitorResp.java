/*
 * Converts the "visitors" array of a reply into BriefEntity objects; getBody and getVisitorList
 * share the json field, filled from the base body on the first non-null fetch.
 */
package com.common.protocol;

import com.common.entity.BriefEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetVisitorResp extends BaseResponse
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
	 * An absent body or "visitors" key gives an empty list, never null.
	 */
	public final ArrayList getVisitorList()
	{
		ArrayList list = new ArrayList(8);

		if (json == null)
		{
			json = super.getBody();
		}

		if (json != null && json.has("visitors"))
		{
			try
			{
				JSONArray array = json.getJSONArray("visitors");

				if (array != null && array.length() != 0)
				{
					// Besides the profile fields, each entry carries "type" and the visit time
					// under the all-lower-case key "visittime"; "membership" goes to goal and
					// "membership2" to bodyType. A JSONException on any item ends parsing but
					// keeps the entities already added, so a bad third entry leaves two.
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

						if (obj.has("avatar"))
						{
							briefEntity.avatar = obj.getString("avatar");
						}

						if (obj.has("type"))
						{
							briefEntity.type = obj.getInt("type");
						}

						if (obj.has("age"))
						{
							briefEntity.age = obj.getInt("age");
						}

						if (obj.has("height"))
						{
							briefEntity.height = obj.getInt("height");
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

						if (obj.has("visittime"))
						{
							briefEntity.visitTime = obj.getString("visittime");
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
	  return "GetVisitorResp";  
  }
}

package com.common.protocol;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.common.entity.UserEntity;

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
					for (int i = 0; i < array.length(); i++)
					{
						JSONObject obj = array.getJSONObject(i);
						UserEntity userEntity = new UserEntity();
						if (obj.has("id"))
						{
							userEntity.id = obj.getInt("id");
						}

						if (obj.has("userId"))
						{
							userEntity.userId = obj.getInt("userId");
						}

						if (obj.has("msg"))
						{
							userEntity.msg = obj.getString("msg");
						}

						if (obj.has("photo"))
						{
							userEntity.photo = obj.getString("photo");
						}

						if (obj.has("thumbnail"))
						{
							userEntity.thumbnail = obj.getString("thumbnail");
						}

						if (obj.has("time"))
						{
							userEntity.time = obj.getString("time");
						}

						if (obj.has("likeCount"))
						{
							userEntity.likeCount = obj.getInt("likeCount");
						}

						if (obj.has("status"))
						{
							userEntity.status = obj.getInt("status");
						}

						if (obj.has("nickName"))
						{
							userEntity.nickname = obj.getString("nickName");
						}

						if (obj.has("avatar"))
						{
							userEntity.avatar = obj.getString("avatar");
						}

						if (obj.has("age"))
						{
							userEntity.age = obj.getInt("age");
						}

						if (obj.has("membership"))
						{
							userEntity.level = obj.getInt("membership");
						}

						if (obj.has("membership2"))
						{
							userEntity.points = obj.getInt("membership2");
						}

						if (obj.has("height"))
						{
							userEntity.height = obj.getInt("height");
						}

						if (obj.has("city"))
						{
							userEntity.cityCode = obj.getInt("city");
						}

						if (obj.has("province"))
						{
							userEntity.regionCode = obj.getInt("province");
						}

						list.add(userEntity);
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

/*
 * Reads "uid" and "province" as integers from a registration reply, sharing the json field that
 * getBody fills from the base body on the first non-null fetch.
 */
package com.common.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册响应参数
 */
public final class RegisterResp extends BaseResponse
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
	 * Returns -99999999 when the body or key is absent or the value is not an int.
	 */
	public final int getUid()
	{
		int uid = -99999999;

		if (json == null)
		{
			json = super.getBody();
		}

		if (json != null && json.has("uid"))
		{
			try
			{
				uid = json.getInt("uid");
			}
			catch (JSONException e)
			{
			}
		}

		return uid;
	}
	
	/**
	 * Same fallback as getUid: -99999999 stands for an absent or unreadable "province".
	 */
	public final int getProvince()
	{
		int province = -99999999;

		if (json == null)
		{
			json = super.getBody();
		}

		if (json != null && json.has("province"))
		{
			try
			{
				province = json.getInt("province");
			}
			catch (JSONException e)
			{
			}
		}

		return province;
	}

	@Override
	public final String toString()
	{
		return "RegesterResp";
	}

}

/*
 * Reads the user id "uid" from a login reply, caching the base body in json on the first non-null
 * fetch.
 */
package com.common.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginResp extends BaseResponse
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
	 * Returns -99999999 when the body or "uid" is missing or not an int.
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

	@Override
  public final String toString()
  {
	  return "LoginResp";  
  }
}

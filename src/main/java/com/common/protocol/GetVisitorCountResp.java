/*
 * Reads an integer "count" from the reply body, caching the base body in json on the first
 * non-null fetch.
 */
package com.common.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetVisitorCountResp extends BaseResponse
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
	 * Yields 0 when the body or key is missing or the value is not an int, so callers cannot tell
	 * 0 from a failed read.
	 */
	public final int getCount()
	{
		int count = 0;

		if (json == null)
		{
			json = super.getBody();
		}

		if (json != null && json.has("count"))
		{
			try
			{
				count = json.getInt("count");
			}
			catch (JSONException e)
			{
			}
		}

		return count;
	}

	@Override
  public final String toString()
  {
	  return "GetVisitorCountResp";  
  }
}

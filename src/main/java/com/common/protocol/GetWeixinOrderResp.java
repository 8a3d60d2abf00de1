/*
 * Reads the order fields "no" and "transData" as strings; both getters and getBody fill the shared
 * json field from the base body on the first non-null fetch.
 */
package com.common.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取微信订单号响应参数
 */
public final class GetWeixinOrderResp extends BaseResponse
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
	 * Null when the body or "no" is missing or the lookup throws JSONException.
	 */
	public final String getNo()
	{
		String no = null;

		if (json == null)
		{
			json = super.getBody();
		}

		if (json != null && json.has("no"))
		{
			try
			{
				no = json.getString("no");
			}
			catch (JSONException e)
			{
			}
		}

		return no;
	}

	/**
	 * Same rule as getNo: null stands for an absent or unreadable "transData".
	 */
	public final String getTransData()
	{
		String transData = null;

		if (json == null)
		{
			json = super.getBody();
		}

		if (json != null && json.has("transData"))
		{
			try
			{
				transData = json.getString("transData");
			}
			catch (JSONException e)
			{
			}
		}

		return transData;
	}

	@Override
  public final String toString()
  {
	  return "GetWeixinOrderResp";  
  }
}

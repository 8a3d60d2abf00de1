package com.common.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads "no" and "transData" from the inner body, which is cached on first use.
 */
public final class GetAlipayOrderResponse extends BaseResponse
{
	private JSONObject data2;
	
	@Override
	public final JSONObject getBody()
	{
		if (this.data2 != null)
		{
			return this.data2;
		}
		this.data2 = super.getBody();
		return this.data2;
	}
	
	/**
	 * Returns null if there is no body, if the key is missing, or if reading the value fails.
	 */
	public final String getOrderNo()
	{
		String string = null;
		if (this.data2 == null)
		{
			this.data2 = super.getBody();
		}
		if (this.data2 != null)
		{
			if (!this.data2.has("no"))
			{
				string = null;
				return string;
			}
			try
			{
				string = this.data2.getString("no");
			}
			catch (JSONException ex) {}
		}
		return string;
	}
	
	/**
	 * Returns null if there is no body, if the key is missing, or if reading the value fails.
	 */
	public final String getTransData()
	{
		String string = null;
		if (this.data2 == null)
		{
			this.data2 = super.getBody();
		}
		if (this.data2 != null)
		{
			if (!this.data2.has("transData"))
			{
				string = null;
				return string;
			}
			try
			{
				string = this.data2.getString("transData");
			}
			catch (JSONException ex) {}
		}
		return string;
	}
	
	@Override
	public final String toString()
	{
		return "GetAlipayOrderResp";
	}
}

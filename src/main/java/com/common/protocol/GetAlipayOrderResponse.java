/*
 * Reads the "no" and "transData" strings from the parsed body. The body is cached in cachedBody on
 * first use, and each getter returns null when the body or its key is missing.
 */
package com.common.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetAlipayOrderResponse extends BaseResponse
{
	private JSONObject cachedBody;
	
	@Override
	public final JSONObject getBody()
	{
		if (this.cachedBody != null)
		{
			return this.cachedBody;
		}
		// The cache is filled only while it is null. A body that is absent at the first call is
		// looked up again on each later call. Once set, the cache keeps that first body even if
		// parseResponse() later stores a new one.
		this.cachedBody = super.getBody();
		return this.cachedBody;
	}
	
	public final String getOrderNo()
	{
		String orderNo = null;
		if (this.cachedBody == null)
		{
			this.cachedBody = super.getBody();
		}
		if (this.cachedBody != null)
		{
			// A missing "no" key gives null rather than an exception.
			if (!this.cachedBody.has("no"))
			{
				orderNo = null;
				return orderNo;
			}
			try
			{
				orderNo = this.cachedBody.getString("no");
			}
			catch (JSONException ex) {}
		}
		return orderNo;
	}
	
	public final String getTransData()
	{
		String transData = null;
		if (this.cachedBody == null)
		{
			this.cachedBody = super.getBody();
		}
		if (this.cachedBody != null)
		{
			// A missing "transData" key likewise gives null.
			if (!this.cachedBody.has("transData"))
			{
				transData = null;
				return transData;
			}
			try
			{
				transData = this.cachedBody.getString("transData");
			}
			catch (JSONException ex) {}
		}
		return transData;
	}
	
	@Override
	public final String toString()
	{
		return "GetAlipayOrderResp";
	}
}

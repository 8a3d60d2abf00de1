/*
 * Sends a trend id under the key "userTrendId" with code "000039".
 */
package com.common.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetTrendLikeRequest extends BaseRequest
{
	/**
	 * There is no unset sentinel here, so a trendId that was never set goes out as the int default
	 * 0.
	 */
	private int trendId;
	private SetTrendLikeResponse response;
	
	@Override
	protected final JSONObject buildBody() throws JSONException
	{
		JSONObject obj = new JSONObject();
		obj.put("userTrendId", this.trendId);
		return obj;
	}
	
	public final void setTrendId(final int trendId)
	{
		this.trendId = trendId;
	}
	
	@Override
	protected final String getCode()
	{
		return "000039";
	}
	
	@Override
	public final BaseResponse getResponse()
	{
		if (this.response == null)
		{
			// One response object is created lazily and reused.
			this.response = new SetTrendLikeResponse();
		}
		return this.response;
	}
	
	@Override
	public final String toString()
	{
		return "SetUserTrendReq";
	}
}

/*
 * Sends the user's feeling text under code "000006", with apiLevel 2 in the head.
 */
package com.common.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetFeelingRequest extends BaseRequest
{
	private String feeling;
	private SetFeelingResponse response;
	
	public SetFeelingRequest()
	{
		this.feeling = null;
	}
	
	@Override
	protected final JSONObject buildBody() throws JSONException
	{
		// A null feeling sends no body. An empty string is not null, so it is sent as an empty
		// "feeling" value.
		if (this.feeling == null)
		{
			return null;
		}
		JSONObject obj = new JSONObject();
		obj.put("feeling", this.feeling);
		return obj;
	}
	
	public final void setFeeling(final String feeling)
	{
		this.feeling = feeling;
	}
	
	@Override
	protected final String getCode()
	{
		return "000006";
	}
	
	@Override
	public final BaseResponse getResponse()
	{
		if (this.response == null)
		{
			// The response object is created on first use and reused after that.
			this.response = new SetFeelingResponse();
		}
		return this.response;
	}
	
	@Override
	public final int getApiLevel()
	{
		// Overrides the default level of 1 that BaseRequest puts in the head.
		return 2;
	}
	
	@Override
	public final String toString()
	{
		return "SetFeelingReq";
	}
}

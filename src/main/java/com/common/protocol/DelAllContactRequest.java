/*
 * Sends code "000025" with no body, so only the code and the common head go out. getResponse()
 * creates the response once and returns the same object on later calls.
 */
package com.common.protocol;

import org.json.JSONObject;

public final class DelAllContactRequest extends BaseRequest
{
	private DelAllContactResponse response;
	
	@Override
	protected final JSONObject buildBody()
	{
		return null;
	}
	
	@Override
	protected final String getCode()
	{
		return "000025";
	}
	
	@Override
	public final BaseResponse getResponse()
	{
		if (this.response == null)
		{
			this.response = new DelAllContactResponse();
		}
		return this.response;
	}
	
	@Override
	public final String toString()
	{
		return "DelAllContactReq";
	}
}

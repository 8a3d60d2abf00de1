/*
 * Request with code "000032" that sends no body, because buildBody returns null. getResponse
 * lazily creates one GetShieldResp and returns that same instance on each call.
 */
package com.common.protocol;

import org.json.JSONObject;

public final class GetShieldReq extends BaseRequest
{
	private GetShieldResp response;

	@Override
	protected final String getCode()
	{
		return "000032";
	}

	@Override
	protected final JSONObject buildBody()
	{
		return null;
	}

	@Override
	public final BaseResponse getResponse()
	{
		if (this.response == null)
			this.response = new GetShieldResp();

		return this.response;
	}

    @Override
    public String toString()
    {
        return "GetShieldReq" ;
    }
}

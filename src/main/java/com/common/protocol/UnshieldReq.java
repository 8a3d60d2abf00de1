/*
 * Request under code "000034" that sends one shieldUserId and reads its reply through
 * RemoveShieldResp.
 */
package com.common.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public final class UnshieldReq extends BaseRequest
{
	private int shieldUserId;

	@Override
	protected final JSONObject buildBody() throws JSONException
	{
		JSONObject obj = new JSONObject();
		obj.put("shieldUserId", this.shieldUserId);

		return obj;
	}

	/**
	 * Without this call the body carries shieldUserId 0, since buildBody never checks the field.
	 */
	public final void setUid(int shieldUserId)
	{
		this.shieldUserId = shieldUserId;
	}

	@Override
	protected final String getCode()
	{
		return "000034";
	}

	private RemoveShieldResp response;

	@Override
	public final BaseResponse getResponse()
	{
		if (response == null)
		{
			response = new RemoveShieldResp();
		}

		return response;
	}

	@Override
  public final String toString()
  {
	  return "UnshieldReq";  
  }
}

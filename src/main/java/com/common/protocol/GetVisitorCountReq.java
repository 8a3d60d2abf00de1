/*
 * Visitor-count request under code "000035" whose reply is read through one reused
 * GetVisitorCountResp.
 */
package com.common.protocol;

import org.json.JSONObject;

import com.dorrobex.UserSession;

public final class GetVisitorCountReq extends BaseRequest
{
	@Override
	protected final JSONObject buildBody()
	{
		// uid 不大于该值时本地直接失败
		if (UserSession.uid <= 10289842)
		{
			failLocally();
		} 

		// Null is returned whether or not failLocally ran, so this request never carries body
		// fields.
		return null;
	}

	@Override
	protected final String getCode()
	{
		return "000035";
	}

	private GetVisitorCountResp response;

	@Override
	public final BaseResponse getResponse()
	{
		if (response == null)
		{
			response = new GetVisitorCountResp();
		}

		return response;
	}

	@Override
  public final String toString()
  {
	  return "GetVisitorCountReq";  
  }
}

/*
 * Visitor-list request under code "000014"; it sends an empty JSON object rather than null and
 * reads its reply through one reused GetVisitorResp.
 */
package com.common.protocol;

import org.json.JSONObject;

public final class GetVisitorReq extends BaseRequest
{
	@Override
	protected final JSONObject buildBody()
	{
		return new JSONObject();
	}

	@Override
	protected final String getCode()
	{
		return "000014";
	}

	private GetVisitorResp response;

	@Override
	public final BaseResponse getResponse()
	{
		if (response == null)
		{
			response = new GetVisitorResp();
		}

		return response;
	}

	@Override
  public final String toString()
  {
	  return "GetVisitorReq";  
  }
}

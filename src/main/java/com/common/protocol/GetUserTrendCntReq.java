/*
 * Request holding one user id, fixed at construction and sent as "userId" under code "000040"; its
 * reply is read through a GetUserTrendCntResp.
 */
package com.common.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetUserTrendCntReq extends BaseRequest
{
	private int userId;

	public GetUserTrendCntReq(int uid)
	{
		this.userId = uid;
	}

	@Override
	protected final JSONObject buildBody() throws JSONException
	{
		JSONObject obj = new JSONObject();
		obj.put("userId", this.userId);

		return obj;
	}

	@Override
	protected final String getCode()
	{
		return "000040";
	}

	/**
	 * Created on the first getResponse call and reused afterwards, so repeated sends share one
	 * response object.
	 */
	private GetUserTrendCntResp response;

	@Override
	public final BaseResponse getResponse()
	{
		if (response == null)
		{
			response = new GetUserTrendCntResp();
		}

		return response;
	}

	@Override
  public final String toString()
  {
	  return "GetUserTrendCntReq";  
  }
}

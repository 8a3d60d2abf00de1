/*
 * Paged request for a user's trend list, sent as uid, page and pageSize under code "000038";
 * without setUidAndPage it sends uid 0, page 1 and pageSize 15.
 */
package com.common.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetUserTrendReq extends BaseRequest
{
	private int uid;
	private int page = 1;
	private int pageSize = 15;

	@Override
	protected final JSONObject buildBody() throws JSONException
	{
		JSONObject obj = new JSONObject();
		obj.put("uid", this.uid);
		obj.put("page", this.page);
		obj.put("pageSize", this.pageSize);

		return obj;
	}

	/**
	 * Always resets pageSize to 15, so this class offers no way to change the page size.
	 */
	public final void setUidAndPage(int uid, int page)
	{
		this.uid = uid;
		this.page = page;
		this.pageSize = 15;
	}

	@Override
	protected final String getCode()
	{
		return "000038";
	}

	private GetUserTrendResp response;

	@Override
	public final BaseResponse getResponse()
	{
		if (response == null)
		{
			response = new GetUserTrendResp();
		}

		return response;
	}

	@Override
  public final String toString()
  {
	  return "GetUserTrendReq";  
  }
}

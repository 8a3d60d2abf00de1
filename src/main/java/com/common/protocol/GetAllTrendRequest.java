/*
 * Requests one page of trends under code "000037". The body always carries "page" and "pageSize",
 * starting at page 1 with 15 per page.
 */
package com.common.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetAllTrendRequest extends BaseRequest
{
	private int page;
	private int pageSize;
	private GetAllTrendResp response;
	
	public GetAllTrendRequest()
	{
		this.page = 1;
		this.pageSize = 15;
	}
	
	@Override
	protected final JSONObject buildBody() throws JSONException
	{
		JSONObject obj = new JSONObject();
		obj.put("page", this.page);
		obj.put("pageSize", this.pageSize);
		return obj;
	}
	
	public final void setPage(final int page)
	{
		this.page = page;
		// Each page change resets pageSize to 15. That is the only size this class ever sends.
		this.pageSize = 15;
	}
	
	@Override
	protected final String getCode()
	{
		return "000037";
	}
	
	@Override
	public final BaseResponse getResponse()
	{
		if (this.response == null)
		{
			this.response = new GetAllTrendResp();
		}
		return this.response;
	}
	
	@Override
	public final String toString()
	{
		return "GetAllTrendReq";
	}
}

/*
 * Sends code "000030" with the product id from setProductId(). The field starts at -99999999,
 * which buildBody() treats as unset.
 */
package com.common.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetAlipayOrderRequest extends BaseRequest
{
	private int productId;
	private GetAlipayOrderResponse response;
	
	public GetAlipayOrderRequest()
	{
		this.productId = -99999999;
	}
	
	@Override
	protected final JSONObject buildBody() throws JSONException
	{
		// When no product id has been set, the body is null and only the code and head are sent.
		if (this.productId == -99999999)
		{
			return null;
		}
		JSONObject obj = new JSONObject();
		obj.put("productId", this.productId);
		return obj;
	}
	
	public final void setProductId(final int productId)
	{
		this.productId = productId;
	}
	
	@Override
	protected final String getCode()
	{
		return "000030";
	}
	
	@Override
	public final BaseResponse getResponse()
	{
		// The response object is created on first use and reused afterwards.
		if (this.response == null)
		{
			this.response = new GetAlipayOrderResponse();
		}
		return this.response;
	}
	
	@Override
	public final String toString()
	{
		return "GetAlipayOrderReq";
	}
}

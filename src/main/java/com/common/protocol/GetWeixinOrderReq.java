/*
 * Order-number request under code "000044" carrying one product id; its reply is read through
 * GetWeixinOrderResp.
 */
package com.common.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取微信订单号请求参数
 */
public final class GetWeixinOrderReq extends BaseRequest
{
	/**
	 * -99999999 marks "not set"; while it holds, buildBody returns null instead of a body,
	 * including when setProductId is passed that same value.
	 */
	private int productId = -99999999;

	@Override
	protected final JSONObject buildBody() throws JSONException
	{
		JSONObject obj = null;
		if (productId != -99999999)
		{
			obj = new JSONObject();
			obj.put("productId", this.productId);
		}
		return obj;
	}

	public final void setProductId(int productId)
	{
		this.productId = productId;
	}

	@Override
	protected final String getCode()
	{
		return "000044";
	}

	private GetWeixinOrderResp response;

	@Override
	public final BaseResponse getResponse()
	{
		if (response == null)
		{
			response = new GetWeixinOrderResp();
		}

		return response;
	}

	@Override
  public final String toString()
  {
	  return "GetWeixinOrderReq";  
  }
}

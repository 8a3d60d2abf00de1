/*
 * Request with code "000017" carrying a product id. buildBody returns null until setProductId
 * replaces the -99999999 sentinel; after that, for example, setProductId(5) gives {"productId":
 * 5}. The matching GetUpmpTnResp is made on the first getResponse call and reused.
 */
package com.common.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetUpmpTnReq extends BaseRequest {
	private GetUpmpTnResp response;

	private int productId = -99999999;

	@Override
	protected final String getCode() {
		return "000017";
	}

	@Override
	protected final JSONObject buildBody() throws JSONException {
		JSONObject body = null;

		if (this.productId == -99999999)
			return body;

		body = new JSONObject();
		body.put("productId", this.productId);

		return body;
	}

	@Override
	public final BaseResponse getResponse() {
		if (this.response == null)
			this.response = new GetUpmpTnResp();

		return this.response;
	}

	public final void setProductId(final int productId) {
		this.productId = productId;
	}

    @Override
    public String toString()
    {
        return "GetUpmpTnReq" ;
    }
}

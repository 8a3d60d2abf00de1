/*
 * Request with code 000029 and no body; getResponse creates one GetFeelingResp lazily and returns
 * that same instance on later calls.
 */
package com.common.protocol;

import org.json.JSONObject;

public final class GetFeelingReq extends BaseRequest {
	private GetFeelingResp response;
	
	@Override
	protected final JSONObject buildBody() {
		return null;
	}
	
	@Override
	protected final String getCode() {
		return "000029";
	}
	
	@Override
	public final BaseResponse getResponse() {
		if (response == null) {
			response = new GetFeelingResp();
		}
		return response;
	}
	
	@Override
	public final String toString() {
		return "GetFeelingReq";
	}
}

/*
 * Request with code 000004 and no body; getResponse creates one GetGuideImageResp lazily and
 * returns that same instance on each later call.
 */
package com.common.protocol;

import org.json.JSONObject;

public final class GetGuideImageReq extends BaseRequest {
	private GetGuideImageResp response;
	
	@Override
	protected final JSONObject buildBody() {
		return null;
	}
	
	@Override
	protected final String getCode() {
		return "000004";
	}
	
	@Override
	public final BaseResponse getResponse() {
		if (response == null) {
			response = new GetGuideImageResp();
		}
		return response;
	}
	
	@Override
	public final String toString() {
		return "GetGuideImageReq";
	}
}

/*
 * Request with code 000023 and no body. When UserSession.uid is below 10289842, buildBody first
 * calls failLocally; getResponse lazily creates one GetNewFollowCntResp and reuses it.
 */
package com.common.protocol;

import com.dorrobex.UserSession;

import org.json.JSONObject;

public final class GetNewFollowCntReq extends BaseRequest {
	private GetNewFollowCntResp response;

	@Override
	protected final JSONObject buildBody() {
		if (UserSession.uid < 10289842) {
			failLocally();
		}
		return null;
	}

	@Override
	protected final String getCode() {
		return "000023";
	}

	@Override
	public final BaseResponse getResponse() {
		if (response == null) {
			response = new GetNewFollowCntResp();
		}
		return response;
	}

	@Override
	public final String toString() {
		return "GetNewFollowCntReq";
	}
}

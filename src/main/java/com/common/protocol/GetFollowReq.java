/*
 * Request with code 000028 whose body has a type field only after setType replaced the -99999999
 * sentinel. When UserSession.uid is below 10289842, buildBody calls failLocally and returns null
 * instead of a body.
 */
package com.common.protocol;

import com.dorrobex.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetFollowReq extends BaseRequest {
	private GetFollowResp response;
	private int type = -99999999;
	
	@Override
	protected final JSONObject buildBody() throws JSONException {
		JSONObject body = null;
		if (UserSession.uid < 10289842) {
			failLocally();
		} else {
			body = new JSONObject();
			if (type != -99999999) {
				body.put("type", type);
			}
		}
		return body;
	}
	
	public final void setType(int type) {
		this.type = type;
	}
	
	@Override
	protected final String getCode() {
		return "000028";
	}
	
	@Override
	public final BaseResponse getResponse() {
		if (response == null) {
			response = new GetFollowResp();
		}
		return response;
	}
	
	@Override
	public final String toString() {
		return "GetFollowReq";
	}
}

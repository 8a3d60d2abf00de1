/*
 * Request with code "000015" for one user's full info. buildBody returns null while uid is still
 * the -99999999 sentinel and {"uid": n} after setUid. It reports API level 2 and lazily creates
 * one GetUserInfoResp.
 */
package com.common.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetUserInfoReq extends BaseRequest {
	private GetUserInfoResp response;

	private int uid = -99999999;

	@Override
	protected final String getCode() {
		return "000015";
	}

	@Override
	protected final JSONObject buildBody() throws JSONException {
		final JSONObject body = new JSONObject();

		if (this.uid == -99999999)
			return null;
		else
			body.put("uid", this.uid);

		return body;
	}

	@Override
	public final BaseResponse getResponse() {
		if (this.response == null)
			this.response = new GetUserInfoResp();

		return this.response;
	}

	public final void setUid(final int uid) {
		this.uid = uid;
	}

	@Override
	public final int getApiLevel() {
		return 2;
	}

    @Override
    public String toString()
    {
        return "GetUserInfoReq" ;
    }
}

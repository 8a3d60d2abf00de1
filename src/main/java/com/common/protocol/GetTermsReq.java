/*
 * Request with code "000019" for partner terms. buildBody sends {"uid": n} once setUid has
 * replaced the -99999999 sentinel, and returns null otherwise. getResponse creates one
 * GetTermsResp lazily and reuses it.
 */
package com.common.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetTermsReq extends BaseRequest {
	private GetTermsResp response;

	private int uid = -99999999;

	@Override
	protected final String getCode() {
		return "000019";
	}

	@Override
	protected final JSONObject buildBody() throws JSONException {
		JSONObject body = null;

		if (this.uid != -99999999) {
			body = new JSONObject();

			body.put("uid", this.uid);
		}

		return body;
	}

	@Override
	public final BaseResponse getResponse() {
		if (this.response == null)
			this.response = new GetTermsResp();

		return this.response;
	}

	public final void setUid(final int uid) {
		this.uid = uid;
	}

    @Override
    public String toString()
    {
        return "GetTermsReq" ;
    }
}

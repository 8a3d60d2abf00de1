/*
 * Request with code "000020" for one user's short info. The uid starts at the sentinel -99999999,
 * and buildBody returns null until setUid replaces it; after that the body is {"uid": n}.
 */
package com.common.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetShortInfoReq extends BaseRequest {
	private GetShortInfoResp response;

	private int uid = -99999999;
	/**
	 * flag is stored and exposed through its accessors but is not written into the body.
	 */
	private int flag;

	@Override
	protected final String getCode() {
		return "000020";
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
			this.response = new GetShortInfoResp();

		return this.response;
	}

	public final void setUid(final int uid) {
		this.uid = uid;
	}

	public final int getUid() {
		return this.uid;
	}

	public final int getFlag() {
		return this.flag;
	}

	public final void setFlag(final int flag) {
		this.flag = flag;
	}

    @Override
    public String toString()
    {
        return "GetShortInfoReq" ;
    }
}

/*
 * Request with code "000016" that sends a list of user ids as {"uidList": [...]}. If setUidList
 * was given a null or empty array, buildBody returns null.
 */
package com.common.protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetUserInfoListReq extends BaseRequest {
	private GetUserInfoListResp response;

	private int[] uidList;

	@Override
	protected final String getCode() {
		return "000016";
	}

	@Override
	protected final JSONObject buildBody() throws JSONException {
		JSONObject body = null;

		if (this.uidList == null || this.uidList.length == 0)
			return body;

		final JSONArray array = new JSONArray();
		for (int i = 0; i < this.uidList.length; i++) {
			// Entries equal to 1000 are left out, so {5, 1000, 7} sends [5, 7]; an array holding
			// only 1000s still sends a body with an empty list.
			if (this.uidList[i] == 1000)
				continue;

			array.put(this.uidList[i]);
		}

		body = new JSONObject();
		body.put("uidList", array);

		return body;
	}

	@Override
	public final BaseResponse getResponse() {
		if (this.response == null)
			this.response = new GetUserInfoListResp();

		return this.response;
	}

	public final void setUidList(final int[] uidList) {
		this.uidList = uidList;
	}

    @Override
    public String toString()
    {
        return "GetUserInofListReq" ;
    }
}

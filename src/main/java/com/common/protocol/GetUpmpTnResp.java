/*
 * Extracts the "tn" string from the reply body, caching the body in json on first use.
 */
package com.common.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetUpmpTnResp extends BaseResponse {
	private JSONObject json;

	@Override
	public final JSONObject getBody() {
		if (this.json == null)
			this.json = super.getBody();

		return this.json;
	}

	public final String parseTn() {
		// Returns null when the body or the "tn" key is missing, or when getString throws.
		String tn = null;

		if (this.json == null)
			this.json = super.getBody();

		if (this.json != null && this.json.has("tn")) {
			try {
				tn = this.json.getString("tn");
			} catch (final JSONException ex) {
			}
		}

		return tn;
	}

    @Override
    public String toString()
    {
        return "GetUpmpTnResp" ;
    }
}

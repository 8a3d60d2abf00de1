/*
 * Sends code "000024" with the uid given to setContactUid(). The field starts at -99999999, which
 * buildBody() treats as unset.
 */
package com.common.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public final class DelContactRequest extends BaseRequest
{
	private int contactUid;
	private DelContactResponse response;
	
	public DelContactRequest()
	{
		this.contactUid = -99999999;
	}
	
	@Override
	protected final JSONObject buildBody() throws JSONException
	{
		// When no uid has been set, the body is null and the request still goes out with only the
		// code and head.
		if (this.contactUid == -99999999)
		{
			return null;
		}
		JSONObject obj = new JSONObject();
		obj.put("contactUid", this.contactUid);
		return obj;
	}
	
	public final void setContactUid(final int contactUid)
	{
		this.contactUid = contactUid;
	}
	
	@Override
	protected final String getCode()
	{
		return "000024";
	}
	
	@Override
	public final BaseResponse getResponse()
	{
		// The response is created on first use and reused after that, so each parse writes into
		// the same object.
		if (this.response == null)
		{
			this.response = new DelContactResponse();
		}
		return this.response;
	}
	
	@Override
	public final String toString()
	{
		return "DelContractReq";
	}
}

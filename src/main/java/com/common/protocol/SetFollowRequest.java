/*
 * Sends a follow change for a uid and a type under code "000005". Both fields start at -99999999,
 * meaning unset.
 */
package com.common.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetFollowRequest extends BaseRequest
{
	private int uid;
	private int type;
	private SetFollowResponse response;
	
	public SetFollowRequest()
	{
		this.uid = -99999999;
		this.type = -99999999;
	}
	
	@Override
	protected final JSONObject buildBody() throws JSONException
	{
		// The body is null only when both fields are unset. If one is set, only the other key is
		// left out. For example, setFollow(42, -99999999) sends a body holding just "uid": 42.
		if (this.uid == -99999999 && this.type == -99999999)
		{
			return null;
		}
		JSONObject obj = new JSONObject();
		if (this.uid != -99999999)
		{
			obj.put("uid", this.uid);
		}
		if (this.type != -99999999)
		{
			obj.put("type", this.type);
		}
		return obj;
	}
	
	public final void setFollow(final int uid, final int type)
	{
		this.uid = uid;
		this.type = type;
	}
	
	@Override
	protected final String getCode()
	{
		return "000005";
	}
	
	@Override
	public final BaseResponse getResponse()
	{
		if (this.response == null)
		{
			// One response object is created lazily and reused.
			this.response = new SetFollowResponse();
		}
		return this.response;
	}
	
	@Override
	public final String toString()
	{
		return "SetFollowReq";
	}
}

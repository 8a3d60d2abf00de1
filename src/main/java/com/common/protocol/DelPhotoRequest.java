/*
 * Sends code "000031" with the photo id from setPhotoId(). The field starts at -99999999, which
 * buildBody() treats as unset.
 */
package com.common.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public final class DelPhotoRequest extends BaseRequest
{
	private int photoId;
	private DelPhotoResponse response;
	
	public DelPhotoRequest()
	{
		this.photoId = -99999999;
	}
	
	@Override
	protected final JSONObject buildBody() throws JSONException
	{
		// When no id has been set, the body is null and the request goes out with only the code
		// and head.
		if (this.photoId == -99999999)
		{
			return null;
		}
		JSONObject obj = new JSONObject();
		obj.put("id", this.photoId);
		return obj;
	}
	
	public final void setPhotoId(final int photoId)
	{
		this.photoId = photoId;
	}
	
	@Override
	protected final String getCode()
	{
		return "000031";
	}
	
	@Override
	public final BaseResponse getResponse()
	{
		// The response is created once and returned on every later call.
		if (this.response == null)
		{
			this.response = new DelPhotoResponse();
		}
		return this.response;
	}
	
	@Override
	public final String toString()
	{
		return "DelPhotoReq";
	}
}

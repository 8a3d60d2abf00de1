/*
 * Reports the tn and transState values from setTransInfo() under code "000010".
 */
package com.common.protocol;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportUpmpRequest extends BaseRequest
{
	private String tn;
	private String transState;
	private ReportUpmpResponse response;
	
	@Override
	protected final JSONObject buildBody() throws JSONException
	{
		// If either value is null or empty, failLocally() clears netRequired. send() then reports
		// onFailure without any network call, instead of sending a request with no body.
		if (TextUtils.isEmpty(this.tn) || TextUtils.isEmpty(this.transState))
		{
			failLocally();
			return null;
		}
		JSONObject obj = new JSONObject();
		obj.put("tn", this.tn);
		obj.put("transState", this.transState);
		return obj;
	}
	
	public final void setTransInfo(final String tn, final String transState)
	{
		this.tn = tn;
		this.transState = transState;
	}
	
	@Override
	protected final String getCode()
	{
		return "000010";
	}
	
	@Override
	public final BaseResponse getResponse()
	{
		if (this.response == null)
		{
			// One response object is created lazily and reused.
			this.response = new ReportUpmpResponse();
		}
		return this.response;
	}
	
	@Override
	public final String toString()
	{
		return "ReportUpmpReq";
	}
}

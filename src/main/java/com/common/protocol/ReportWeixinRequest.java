/*
 * Reports the no and errCode values from setReportInfo() under code "000045".
 */
package com.common.protocol;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportWeixinRequest extends BaseRequest
{
	private String no;
	private String errCode;
	private ReportWeixinResponse response;
	
	@Override
	protected final JSONObject buildBody() throws JSONException
	{
		// If either value is null or empty, failLocally() makes send() report onFailure at once,
		// so no request goes out without both fields.
		if (TextUtils.isEmpty(this.no) || TextUtils.isEmpty(this.errCode))
		{
			failLocally();
			return null;
		}
		JSONObject obj = new JSONObject();
		obj.put("no", this.no);
		obj.put("errCode", this.errCode);
		return obj;
	}
	
	public final void setReportInfo(final String no, final String errCode)
	{
		this.no = no;
		this.errCode = errCode;
	}
	
	@Override
	protected final String getCode()
	{
		return "000045";
	}
	
	@Override
	public final BaseResponse getResponse()
	{
		if (this.response == null)
		{
			// One response object is created lazily and reused.
			this.response = new ReportWeixinResponse();
		}
		return this.response;
	}
	
	@Override
	public final String toString()
	{
		return "ReportWeixinReq";
	}
}

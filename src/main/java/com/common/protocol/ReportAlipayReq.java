/*
 * Reports a payment result under code "000011"; setReport stores the four values and buildBody
 * checks them when the request is built.
 */
package com.common.protocol;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阿里支付结果上报请求参数
 */
public final class ReportAlipayReq extends BaseRequest
{
	private String no;
	private String resultState;
	private String memo;
  private String success;

	@Override
	protected final JSONObject buildBody() throws JSONException
	{
		JSONObject obj = new JSONObject();

		// no, resultState and success must all be non-empty, otherwise the body is null and
		// failLocally runs. memo is optional and left out when empty, so a report with memo ""
		// still sends three keys.
		if (!TextUtils.isEmpty(this.no) && !TextUtils.isEmpty(this.resultState) && !TextUtils.isEmpty(this.success))
		{
			obj.put("no", this.no);
      obj.put("resultState", this.resultState);
      obj.put("success", this.success);

			if (!TextUtils.isEmpty(memo))
			{
				obj.put("memo", this.memo);
			}
		}
		else
		{
			obj = null;
			failLocally();
		}

		return obj;
	}

	public final void setReport(String no, String resultState, String memo, String success)
	{
		this.no = no;
		this.resultState = resultState;
		this.memo = memo;
		this.success = success;
	}

	@Override
	protected final String getCode()
	{
		return "000011";
	}

	private ReportAlipayResp response;

	@Override
	public final BaseResponse getResponse()
	{
		if (response == null)
		{
			response = new ReportAlipayResp();
		}

		return response;
	}

	@Override
  public final String toString()
  {
	  return "ReportAlipayReq";  
  }
}

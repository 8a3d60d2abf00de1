/*
 * Sends partner terms from the public PartnerTerms field under code "000002". The constructor
 * creates an empty terms object for the caller to fill before send().
 */
package com.common.protocol;

import com.common.entity.PartnerTerms;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetTermsRequest extends BaseRequest
{
	public PartnerTerms terms;
	private SetTermsResponse response;
	
	public SetTermsRequest()
	{
		this.terms = new PartnerTerms();
	}
	
	@Override
	protected final JSONObject buildBody() throws JSONException
	{
		// Each term left at -99999999 is omitted. Untouched terms send an empty body object rather
		// than a null one. Unlike SearchRequest, no defaults are filled in.
		JSONObject obj = new JSONObject();
		if (this.terms.location != -99999999)
		{
			// Every set term, location included, is sent exactly as stored, with no +1 shift.
			obj.put("location", this.terms.location);
		}
		if (this.terms.ageFrom != -99999999)
		{
			obj.put("ageFrom", this.terms.ageFrom);
		}
		if (this.terms.ageTo != -99999999)
		{
			obj.put("ageTo", this.terms.ageTo);
		}
		if (this.terms.heightFrom != -99999999)
		{
			obj.put("heightFrom", this.terms.heightFrom);
		}
		if (this.terms.heightTo != -99999999)
		{
			obj.put("heightTo", this.terms.heightTo);
		}
		if (this.terms.education != -99999999)
		{
			obj.put("education", this.terms.education);
		}
		if (this.terms.income != -99999999)
		{
			obj.put("income", this.terms.income);
		}
		return obj;
	}
	
	@Override
	protected final String getCode()
	{
		return "000002";
	}
	
	@Override
	public final BaseResponse getResponse()
	{
		if (this.response == null)
		{
			// The response object is created on first use and reused after that.
			this.response = new SetTermsResponse();
		}
		return this.response;
	}
	
	@Override
	public final String toString()
	{
		return "SetTermsReq";
	}
}

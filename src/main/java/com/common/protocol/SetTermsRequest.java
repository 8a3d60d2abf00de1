package com.common.protocol;

import com.common.entity.BodyRangeDefaults;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request with code "000002". Each field is sent only if it is set.
 */
public final class SetTermsRequest extends BaseRequest
{
	public BodyRangeDefaults terms;
	private SetTermsResponse response;
	
	public SetTermsRequest()
	{
		this.terms = new BodyRangeDefaults();
	}
	
	@Override
	protected final JSONObject buildBody() throws JSONException
	{
		JSONObject obj = new JSONObject();
		// Fields map to keys by position, not by name: minAge goes out as "location", and
		// defaultAge and defaultWeight go out as ageFrom and ageTo.
		if (this.terms.minAge != -99999999)
		{
			obj.put("location", this.terms.minAge);
		}
		if (this.terms.defaultAge != -99999999)
		{
			obj.put("ageFrom", this.terms.defaultAge);
		}
		if (this.terms.defaultWeight != -99999999)
		{
			obj.put("ageTo", this.terms.defaultWeight);
		}
		if (this.terms.maxHeight != -99999999)
		{
			obj.put("heightFrom", this.terms.maxHeight);
		}
		if (this.terms.maxWeight != -99999999)
		{
			obj.put("heightTo", this.terms.maxWeight);
		}
		if (this.terms.minValue != -99999999)
		{
			obj.put("education", this.terms.minValue);
		}
		if (this.terms.minHeight != -99999999)
		{
			obj.put("income", this.terms.minHeight);
		}
		// If every field is unset, an empty object is sent, not a missing body.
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

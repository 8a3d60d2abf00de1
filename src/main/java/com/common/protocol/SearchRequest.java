/*
 * Builds a search query under code "000009" from the public SearchFilter. Each criterion left at
 * -99999999 is filled with a fixed default, so the body always carries every key, plus a count.
 */
package com.common.protocol;

import com.dorrobex.UserSession;
import com.common.entity.SearchFilter;

import org.json.JSONException;
import org.json.JSONObject;

public final class SearchRequest extends BaseRequest
{
	public SearchFilter filter;
	private SearchResponse response;
	
	public SearchRequest()
	{
		this.filter = new SearchFilter();
	}
	
	@Override
	protected final JSONObject buildBody() throws JSONException
	{
		// When UserSession.uid is below 10289842, the search fails locally and send() reports
		// onFailure with no network call.
		if (UserSession.uid < 10289842)
		{
			failLocally();
			return null;
		}
		JSONObject obj = new JSONObject();
		// An untouched filter sends province 0, ages 16 to 49, heights 140 to 200, and 0 for
		// education, income and married. For example, ageFrom set to 25 with ageTo unset sends the
		// range 25 to 49.
		if (this.filter.regionCode != -99999999)
		{
			obj.put("province", this.filter.regionCode);
		}
		else
		{
			obj.put("province", 0);
		}
		if (this.filter.ageFrom != -99999999)
		{
			obj.put("ageFrom", this.filter.ageFrom);
		}
		else
		{
			obj.put("ageFrom", 16);
		}
		if (this.filter.ageTo != -99999999)
		{
			obj.put("ageTo", this.filter.ageTo);
		}
		else
		{
			obj.put("ageTo", 49);
		}
		if (this.filter.heightFrom != -99999999)
		{
			obj.put("heightFrom", this.filter.heightFrom);
		}
		else
		{
			obj.put("heightFrom", 140);
		}
		if (this.filter.heightTo != -99999999)
		{
			obj.put("heightTo", this.filter.heightTo);
		}
		else
		{
			obj.put("heightTo", 200);
		}
		if (this.filter.education != -99999999)
		{
			obj.put("education", this.filter.education);
		}
		else
		{
			obj.put("education", 0);
		}
		if (this.filter.income != -99999999)
		{
			obj.put("income", this.filter.income);
		}
		else
		{
			obj.put("income", 0);
		}
		if (this.filter.married != -99999999)
		{
			obj.put("married", this.filter.married);
		}
		else
		{
			obj.put("married", 0);
		}
		// "count" is sent as the string "20", not as a number.
		obj.put("count", "20");
		return obj;
	}
	
	@Override
	protected final String getCode()
	{
		return "000009";
	}
	
	@Override
	public final BaseResponse getResponse()
	{
		if (this.response == null)
		{
			this.response = new SearchResponse();
		}
		return this.response;
	}
	
	@Override
	public final String toString()
	{
		return "SearchReq";
	}
}

/*
 * Sends today's date as "lastLogin" under code "000003", taken from the device clock and default
 * time zone when buildBody() runs.
 */
package com.common.protocol;

import com.dorrobex.UserSession;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetLoginTimeRequest extends BaseRequest
{
	private SetLoginTimeResponse response;
	
	@Override
	protected final JSONObject buildBody() throws JSONException
	{
		// When UserSession.uid is below 10289842, failLocally() makes send() report onFailure
		// without a network call.
		if (UserSession.uid < 10289842)
		{
			failLocally();
			return null;
		}
		JSONObject obj = new JSONObject();
		GregorianCalendar calendar = new GregorianCalendar();
		// Calendar.MONTH is zero-based, so 1 is added to it. For example, March
		// is 2 and is sent as "03".
		final int year = calendar.get(Calendar.YEAR);
		final int month = calendar.get(Calendar.MONTH);
		final int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Locale.US keeps the digits ASCII whatever the device locale. The %02d patterns pad month
		// and day, so day 5 is sent as "05".
		obj.put("lastLogin", String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
		return obj;
	}
	
	@Override
	protected final String getCode()
	{
		return "000003";
	}
	
	@Override
	public final BaseResponse getResponse()
	{
		if (this.response == null)
		{
			// The response object is created once and reused.
			this.response = new SetLoginTimeResponse();
		}
		return this.response;
	}
	
	@Override
	public final String toString()
	{
		return "SetLoginTimeReq";
	}
}

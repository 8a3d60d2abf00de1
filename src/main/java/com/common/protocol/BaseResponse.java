/*
 * Parses an HTTP response entity as UTF-8 JSON. The integer "state" becomes the code, and the
 * "body" value becomes a nested object that subclasses read through getBody(). Failures while
 * reading or parsing leave parseResponse() unchecked.
 */
package com.common.protocol;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class BaseResponse
{
	private JSONObject envelope;
	private JSONObject body;
	private int code;
	
	public BaseResponse()
	{
		// The code stays -99999999 when the envelope has no "state" key.
		this.code = -99999999;
	}
	
	protected JSONObject getBody()
	{
		return this.body;
	}
	
	public final void parseResponse(final HttpResponse httpResponse)
	{
		try
		{
			this.envelope = new JSONObject(EntityUtils.toString(httpResponse.getEntity(), "UTF-8"));
			if (this.envelope == null)
			{
				return;
			}
			if (this.envelope.has("state"))
			{
				this.code = this.envelope.getInt("state");
			}
			if (this.envelope.has("body"))
			{
				// The body value is read as a string and then parsed into its own JSONObject.
				this.body = new JSONObject(this.envelope.getString("body"));
			}
		}
		catch (Throwable t)
		{
			// JSON and I/O exceptions pass through sneakyThrow, so callers must expect them even
			// though parseResponse declares none.
			throw sneakyThrow(t);
		}
	}
	
	public final int getCode()
	{
		return this.code;
	}
	
	// Rethrows any throwable, including checked ones, without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}

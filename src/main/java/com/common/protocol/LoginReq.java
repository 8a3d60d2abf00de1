/*
 * Login request under code "000013" sending userName and password; setCredentials must run before
 * sending, since buildBody returns null while either value is null.
 */
package com.common.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginReq extends BaseRequest
{
	private String userName = null;
	private String password = null;

	@Override
	protected final JSONObject buildBody() throws JSONException
	{
		JSONObject obj = null;
		// Only null is rejected; empty strings still produce a body with empty fields.
		if (userName != null && password != null)
		{
			obj = new JSONObject();
			obj.put("userName", this.userName);
			obj.put("password", this.password);
		}
		return obj;
	}

	public final void setCredentials(String userName, String password)
	{
		this.userName = userName;
		this.password = password;
	}

	@Override
	protected final String getCode()
	{
		return "000013";
	}

	private LoginResp response;

	@Override
	public final BaseResponse getResponse()
	{
		if (response == null)
		{
			response = new LoginResp();
		}

		return response;
	}

	@Override
  public final String toString()
  {
	  return "LoginReq";  
  }
}

/*
 * Exposes the body's "msg" string; optString gives an empty string when the key is absent.
 */
package com.common.protocol;

public final class SendMailResponse extends BaseResponse
{
	public final String getMessage()
	{
		return this.getBody().optString("msg");
	}
	
	@Override
	public final String toString()
	{
		return "SendMailResp";
	}
}

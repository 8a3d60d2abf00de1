/*
 * Sends a mail to a uid under code "000008" with apiLevel 5 in the head. setMail() sets the
 * target, content and type. setBlackUser() sets fields that are sent only for type 3.
 */
package com.common.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public final class SendMailRequest extends BaseRequest
{
	private int uid;
	private String content;
	private int type;
	private int blackUserId;
	private String blackNickName;
	private SendMailResponse response;
	
	public SendMailRequest()
	{
		this.uid = -99999999;
		this.type = -99999999;
		this.blackUserId = -99999999;
		this.blackNickName = null;
		this.content = null;
	}
	
	@Override
	protected final JSONObject buildBody() throws JSONException
	{
		// Unlike most requests here, a body is always built. If setMail() was never called, uid
		// and type go out as -99999999.
		JSONObject obj = new JSONObject();
		obj.put("uid", this.uid);
		// Type 2 replaces any stored content with a fixed string.
		if (this.type == 2)
		{
			obj.put("content", "dzh");
		}
		else
		{
			// A null content leaves out the "content" key, because org.json's put with a null
			// value removes the key.
			obj.put("content", this.content);
		}
		obj.put("type", this.type);
		// Only type 3 adds blackUserId and blackNickName. For any other type, values from
		// setBlackUser() are ignored.
		if (this.type == 3)
		{
			obj.put("blackUserId", this.blackUserId);
			obj.put("blackNickName", this.blackNickName);
		}
		return obj;
	}
	
	public final void setBlackUser(final int blackUserId, final String blackNickName)
	{
		this.blackUserId = blackUserId;
		this.blackNickName = blackNickName;
	}
	
	public final void setMail(final int uid, final String content, final int type)
	{
		this.uid = uid;
		this.content = content;
		this.type = type;
	}
	
	@Override
	protected final String getCode()
	{
		return "000008";
	}
	
	@Override
	public final BaseResponse getResponse()
	{
		if (this.response == null)
		{
			this.response = new SendMailResponse();
		}
		return this.response;
	}
	
	@Override
	public final int getApiLevel()
	{
		// This value goes into the head as "apiLevel" in place of the default 1.
		return 5;
	}
	
	@Override
	public final String toString()
	{
		return "SendMailReq";
	}
}

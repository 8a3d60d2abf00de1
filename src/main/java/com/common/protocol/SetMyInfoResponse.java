package com.common.protocol;

/**
 * Response for SetMyInfoRequest; it adds only a toString() label.
 */
public final class SetMyInfoResponse extends BaseResponse
{
	@Override
	public final String toString()
	{
		return "SetMyInfoResp";
	}
}

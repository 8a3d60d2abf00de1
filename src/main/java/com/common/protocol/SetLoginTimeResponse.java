package com.common.protocol;

/**
 * Response for SetLoginTimeRequest; it adds only a toString() label.
 */
public final class SetLoginTimeResponse extends BaseResponse
{
	@Override
	public final String toString()
	{
		return "SetLoginTimeResp";
	}
}

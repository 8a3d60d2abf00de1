package com.common.protocol;

/**
 * Response for SetFollowRequest; it adds only a toString() label.
 */
public final class SetFollowResponse extends BaseResponse
{
	@Override
	public final String toString()
	{
		return "SetFollowResp";
	}
}

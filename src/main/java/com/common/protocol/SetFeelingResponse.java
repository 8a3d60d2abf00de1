package com.common.protocol;

/**
 * Response for SetFeelingRequest; it adds only a toString() label.
 */
public final class SetFeelingResponse extends BaseResponse
{
	@Override
	public final String toString()
	{
		return "SetFeelingResp";
	}
}

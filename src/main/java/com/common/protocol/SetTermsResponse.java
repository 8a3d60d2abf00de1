package com.common.protocol;

/**
 * Response for SetTermsRequest; it adds only a toString() label.
 */
public final class SetTermsResponse extends BaseResponse
{
	@Override
	public final String toString()
	{
		return "SetTermsResp";
	}
}

package com.common.protocol;

/**
 * Response for SetTrendLikeRequest; it holds no fields of its own.
 */
public final class SetTrendLikeResponse extends BaseResponse
{
	@Override
	public final String toString()
	{
		return "SetTrendLikeResp";
	}
}

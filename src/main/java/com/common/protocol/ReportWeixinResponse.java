/*
 * Response for ReportWeixinRequest; it adds only a toString() label.
 */
package com.common.protocol;

public final class ReportWeixinResponse extends BaseResponse
{
	@Override
	public final String toString()
	{
		return "ReportWeixinResp";
	}
}

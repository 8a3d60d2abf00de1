/*
 * Response for ReportUpmpRequest; it adds only a toString() label.
 */
package com.common.protocol;

public final class ReportUpmpResponse extends BaseResponse
{
	@Override
	public final String toString()
	{
		return "ReportUpmpResp";
	}
}

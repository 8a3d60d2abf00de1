/*
 * Reply type for ReportAlipayReq, adding nothing beyond BaseResponse.
 */
package com.common.protocol;

public final class ReportAlipayResp extends BaseResponse
{
	@Override
  public final String toString()
  {
	  return "ReportAlipayResp";  
  }
}

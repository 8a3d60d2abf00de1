/*
 * Reply type for UnshieldReq; it adds nothing beyond BaseResponse.
 */
package com.common.protocol;

public final class RemoveShieldResp extends BaseResponse
{
	@Override
  public final String toString()
  {
	  return "RemoveShieldResp";  
  }
}

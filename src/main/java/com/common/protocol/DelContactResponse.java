/*
 * Response for DelContactRequest; it adds only a toString() label.
 */
package com.common.protocol;

public final class DelContactResponse extends BaseResponse
{
	@Override
	public final String toString()
	{
		return "DelContractResp";
	}
}

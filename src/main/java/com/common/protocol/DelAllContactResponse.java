/*
 * Response for DelAllContactRequest; it adds only a toString() label.
 */
package com.common.protocol;

public final class DelAllContactResponse extends BaseResponse
{
	@Override
	public final String toString()
	{
		return "DelAllContactResp";
	}
}

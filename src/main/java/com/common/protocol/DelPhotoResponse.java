/*
 * Response for DelPhotoRequest; it adds only a toString() label.
 */
package com.common.protocol;

public final class DelPhotoResponse extends BaseResponse
{
	@Override
	public final String toString()
	{
		return "DelPhotoResp";
	}
}

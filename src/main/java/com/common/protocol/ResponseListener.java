/*
 * Callback pair through which a request reports its outcome, passing itself back.
 */
package com.common.protocol;

public interface ResponseListener
{
	void onSuccess(final BaseRequest request);
	
	void onFailure(final BaseRequest request);
}

package com.common.protocol;

/**
 * Wraps the request's callback so that results are dropped after cancel() and can be delivered on
 * the main thread.
 */
final class CallbackDispatcher implements ResponseListener
{
	final BaseRequest owner;
	
	CallbackDispatcher(final BaseRequest owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onSuccess(final BaseRequest request)
	{
		if (!this.owner.cancelled && this.owner.callback != null)
		{
			// The postToMainThread flag chosen in send() decides between posting to the main looper and
			// calling the listener directly.
			if (this.owner.postToMainThread)
			{
				BaseRequest.handler.post(new SuccessRunnable(this, request));
				return;
			}
			this.owner.callback.onSuccess(request);
		}
	}
	
	@Override
	public final void onFailure(final BaseRequest request)
	{
		if (!this.owner.cancelled && this.owner.callback != null)
		{
			if (this.owner.postToMainThread)
			{
				BaseRequest.handler.post(new FailureRunnable(this, request));
				return;
			}
			this.owner.callback.onFailure(request);
		}
	}
}

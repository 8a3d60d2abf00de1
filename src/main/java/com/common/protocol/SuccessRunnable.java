/*
 * Delivers a success on the main looper. The callback is read again when run() executes, so a
 * cancel() made after posting nulls it and suppresses delivery.
 */
package com.common.protocol;

final class SuccessRunnable implements Runnable
{
	final CallbackDispatcher dispatcher;
	final BaseRequest request;
	
	SuccessRunnable(final CallbackDispatcher dispatcher, final BaseRequest request)
	{
		this.dispatcher = dispatcher;
		this.request = request;
	}
	
	@Override
	public final void run()
	{
		if (this.dispatcher.owner.callback != null)
		{
			this.dispatcher.owner.callback.onSuccess(this.request);
		}
	}
}

/*
 * Single shared dispatcher that runs each request on a cached thread pool, so requests run in
 * parallel and listener callbacks arrive on pool threads.
 */
package com.common.protocol;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

final class RequestDispatcher
{
	private ExecutorService executor;
	private static RequestDispatcher instance;

	private RequestDispatcher()
	{
		executor = Executors.newCachedThreadPool();
	}

	static synchronized RequestDispatcher getInstance()
	{
		if (instance == null)
		{
			instance = new RequestDispatcher();
		}
		return instance;
	}

	/**
	 * If the pool rejects the task, failure is reported at once on the caller's thread instead.
	 */
	final void send(BaseRequest request, BaseResponse response, ResponseListener listener)
	{
		try
		{
			executor.execute(new RequestTask(request, response, listener));
		}
		catch (RejectedExecutionException e)
		{
			if (listener != null)
			{
				listener.onFailure(request);
			}
		}
	}
}

package com.common.protocol;

import android.os.Handler;
import android.os.Looper;

import com.dorrobex.AppConfig;
import com.dorrobex.NetReceiver;
import com.dorrobex.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for all protocol requests: subclasses supply the code, the body and a reusable response
 * object, and this class adds the common head and hands the result to RequestDispatcher.
 */
public abstract class BaseRequest
{
	protected ResponseListener callback;
	protected ResponseListener dispatcher;
	protected boolean postToMainThread;
	protected boolean netRequired;
	protected boolean cancelled;
	protected JSONObject requestJson;
	static Handler handler;
	static 
	{
		// Bound to the main looper so callbacks posted for requests sent with postToMainThread=true run on
		// the UI thread.
		BaseRequest.handler = new Handler(Looper.getMainLooper());
	}
	
	public BaseRequest()
	{
		this.postToMainThread = false;
		this.netRequired = true;
		this.cancelled = false;
		// Every outcome goes through the dispatcher, which checks cancellation and the listener
		// before calling back.
		this.dispatcher = new CallbackDispatcher(this);
	}
	
	/**
	 * Builds {"code", "body"?, "head"} into requestJson. It returns false on any exception, and
	 * send() then reports a failure.
	 */
	private boolean buildPacket()
	{
		boolean built = false;
		this.requestJson = new JSONObject();
		final JSONObject head = new JSONObject();
		try
		{
			this.requestJson.put("code", this.getCode());
			// buildBody() may call failLocally(); send() reads netRequired after this method.
			final JSONObject body = this.buildBody();
			// A null body leaves out the "body" key; the request is still sent unless it fails
			// locally.
			if (body != null)
			{
				this.requestJson.put("body", body);
			}
			head.put("product", AppConfig.product);
			head.put("channel", AppConfig.channel);
			head.put("uid", UserSession.uid);
			head.put("apiLevel", this.getApiLevel());
			head.put("version", AppConfig.version);
			head.put("version_code", AppConfig.versionCode);
			this.requestJson.put("head", head);
			built = true;
		}
		catch (Exception ex) { }
		return built;
	}
	
	protected abstract JSONObject buildBody() throws JSONException;
	
	public final void setCallback(final ResponseListener callback)
	{
		this.callback = callback;
	}
	
	/**
	 * The flag selects delivery: true posts the callback to the main thread, false calls it on
	 * whatever thread the executor reports on.
	 */
	public final void send(final boolean postToMainThread)
	{
		this.postToMainThread = postToMainThread;
		// The check short-circuits in order: connectivity, then the packet build, then netRequired,
		// which the build may clear. Any false result fails at once without touching the network.
		if (NetReceiver.connected && this.buildPacket() && this.netRequired)
		{
			RequestDispatcher.getInstance().send(this, this.getResponse(), this.dispatcher);
			return;
		}
		this.dispatcher.onFailure(this);
	}
	
	protected abstract String getCode();
	
	public abstract BaseResponse getResponse();
	
	/**
	 * Marks the request so that send() fails at once instead of going to the network.
	 */
	protected final void failLocally()
	{
		this.netRequired = false;
	}
	
	public int getApiLevel()
	{
		return 1;
	}
	
	public final JSONObject getJson()
	{
		return this.requestJson;
	}
	
	public final void sendDirect()
	{
		this.send(false);
	}
	
	/**
	 * Once cancelled, the dispatcher drops any later result, and a runnable that is already posted
	 * finds a null callback and does nothing.
	 */
	public final void cancel()
	{
		this.cancelled = true;
		this.callback = null;
	}
}

/*
 * Performs one API call: posts the request's JSON to AppConfig.apiUrl with identifying headers and
 * a signature, hands the HTTP reply to the response object, then tells the listener. Success needs
 * both status 200 and no exception while building, sending or parsing; anything else ends in
 * onFailure.
 */
package com.common.protocol;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import com.dorrobex.AppConfig;
import com.dorrobex.UserSession;
import com.common.util.DateUtil;

final class RequestTask implements Runnable
{
	// 签名前缀
	private static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";
	private BaseRequest request;
	private BaseResponse response;
	private ResponseListener listener;

	public RequestTask(BaseRequest request, BaseResponse response, ResponseListener listener)
	{
		this.request = request;
		this.response = response;
		this.listener = listener;
	}

	/**
	 * Lower-case hex MD5 of SIGN_SALT, the decimal timestamp and the given text, joined in that
	 * order. %02x turns each byte, negative ones included, into two digits, so a result has 32
	 * characters; it is empty if MD5 is unavailable.
	 */
	private final static String computeSignature(long timestamp, String stringParam)
	{
		String sign = "";

		try
		{
			MessageDigest digest = MessageDigest.getInstance("MD5");

			StringBuilder builder = new StringBuilder();
			builder.append(SIGN_SALT);
			builder.append(timestamp);
			builder.append(stringParam);
			digest.update(builder.toString().getBytes());

			byte[] digestBytes = digest.digest();

			if (digestBytes != null && digestBytes.length == 16)
			{
				for (int i = 0, n = digestBytes.length; i < n; i++)
				{
					sign += String.format("%02x", digestBytes[i]).toLowerCase();
				}
			}
		}
		catch (NoSuchAlgorithmException e)
		{
		}

		return sign;
	}

	@Override
	public final void run()
	{
		HttpClient httpClient = null;
		int httpStatusCode = -1;
		boolean isException = false;

		try
		{
			HttpPost httpRequest = new HttpPost(AppConfig.apiUrl);
			httpRequest.setHeader("Content-Type", "application/json");

			String requestBody = request.getJson().toString();
			// Seconds, not milliseconds: 12345 ms becomes 12. The same value feeds the "t" header
			// and the signature.
			long timestamp = System.currentTimeMillis() / 1000;

			// 添加t
			httpRequest.setHeader("t", String.valueOf(timestamp));
			// 添加User-Agent
			httpRequest.setHeader("User-Agent", DateUtil.userAgent());
			// 添加apiLevel
			httpRequest.setHeader("apiLevel", String.valueOf(request.getApiLevel()));
			// 添加channel
			httpRequest.setHeader("channel", AppConfig.channelId);
			// 添加product
			httpRequest.setHeader("product", AppConfig.packageName);
			// 添加uid
			httpRequest.setHeader("uid", String.valueOf(UserSession.uid));
			// 添加version
			httpRequest.setHeader("version", AppConfig.versionName);
			// 添加version_code
			httpRequest.setHeader("version_code", AppConfig.versionCode);
			// 添加code
			httpRequest.setHeader("code", request.getCode());
			// 添加s
			if (requestBody.length() > 500)
			{
				// Only the first 500 characters are signed: an 800-character body is signed over
				// characters 0 to 499, while the full body is still sent.
				httpRequest.setHeader("s", computeSignature(timestamp, requestBody.substring(0, 500)));
			}
			else
			{
				httpRequest.setHeader("s", computeSignature(timestamp, requestBody));
			}

			// 设置post参数
			StringEntity entity = new StringEntity(requestBody, "UTF-8");
			httpRequest.setEntity(entity);

			// 连接超时设置
			HttpParams httpParams = new BasicHttpParams();
			// Waits up to 10 s to connect, 30 s between reads, and 10 s for a pooled connection.
			HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
			HttpConnectionParams.setSoTimeout(httpParams, 30 * 1000);
			HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
			ConnManagerParams.setTimeout(httpParams, 10 * 1000);

			// 获取http连接
			httpClient = new DefaultHttpClient(httpParams);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			// 判断是否请求成功
			httpStatusCode = httpResponse.getStatusLine().getStatusCode();

			// Runs for any status code, so error replies are parsed too; an exception here still
			// marks the call as failed.
			response.parseResponse(httpResponse);
		}
		catch (Exception e)
		{
			isException = true;
		}
		finally
		{
			if (httpClient != null)
			{
				// A new client is made per call, so its connection manager is shut down here even
				// after an exception.
				httpClient.getConnectionManager().shutdown();
			}
		}

		// 反馈请求结果
		if (httpStatusCode == HttpStatus.SC_OK && !isException)
		{
			if (listener != null)
			{
				listener.onSuccess(request);
			}

		}
		else
		{
			if (listener != null)
			{
				listener.onFailure(request);
			}

		}
	}
}

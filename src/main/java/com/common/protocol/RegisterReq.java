/*
 * Builds the registration body under code "000001" from device identifiers read through the
 * application context plus the sex and birthday given to setProfile. The identifiers are read each
 * time buildBody runs; getApiLevel reports 2, which RequestTask sends as the apiLevel header.
 */
package com.common.protocol;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dorrobex.AichengApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册请求参数
 * 
 */
public final class RegisterReq extends BaseRequest
{
	/**
	 * -99999999 marks an unset or rejected sex; only 0 and 1 are kept.
	 */
	private int sex = -99999999;
	private String birthday = null;

	@Override
	protected final JSONObject buildBody() throws JSONException
	{
		JSONObject obj = new JSONObject();

		String imei = "";
		TelephonyManager telephonyManager = (TelephonyManager) AichengApp.instance.getApplicationContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		if (telephonyManager != null)
		{
			imei = telephonyManager.getDeviceId();
		}
		// TextUtils.isEmpty treats null and "" alike, so a missing identifier is left out rather
		// than sent empty.
		if (!TextUtils.isEmpty(imei))
		{
			obj.put("imei", imei);
		}

		WifiManager wm = (WifiManager) AichengApp.instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		String macAddress = wm.getConnectionInfo().getMacAddress();
		if (!TextUtils.isEmpty(macAddress))
		{
			obj.put("mac", macAddress);
		}

		String imsi = "";
		TelephonyManager telephonyManager2 = (TelephonyManager) AichengApp.instance.getApplicationContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		if (telephonyManager2 != null)
		{
			imsi = telephonyManager2.getSubscriberId();
		}
		if (!TextUtils.isEmpty(imsi))
		{
			obj.put("imsi", imsi);
		}

		// Without a valid sex the whole body becomes null even though the identifiers were
		// gathered; birthday is only sent alongside a sex.
		if (sex == 1 || sex == 0)
		{
			obj.put("sex", this.sex);
			if (birthday != null)
			{
				obj.put("birthday", this.birthday);
			}
		}
		else
		{
			obj = null;
		}

		return obj;
	}

	/**
	 * A null or empty birthday is stored as null so buildBody skips it; a sex such as 2 resets to
	 * the unset marker, making buildBody return null.
	 */
	public final void setProfile(int sex, String birthday)
	{
		if (sex == 1 || sex == 0)
		{
			this.sex = sex;
		}
		else
		{
			this.sex = -99999999;
		}

		if (TextUtils.isEmpty(birthday))
		{
			this.birthday = null;
		}
		else
		{
			this.birthday = birthday;
		}
	}

	@Override
	protected final String getCode()
	{
		return "000001";
	}

	private RegisterResp response;

	@Override
	public final BaseResponse getResponse()
	{
		if (response == null)
		{
			response = new RegisterResp();
		}

		return response;
	}

	@Override
	public final int getApiLevel()
	{
		return 2;
	}

	@Override
  public final String toString()
  {
	  return "RegisterReq";  
  }
}

package com.tencent.mm.sdk.modelpay;

/**
 * Stand-in for the WeChat SDK pay request, which is not available here: it answers unpaid. It only
 * holds the fields the app fills; nothing ever sends it.
 */
public class PayReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;
}

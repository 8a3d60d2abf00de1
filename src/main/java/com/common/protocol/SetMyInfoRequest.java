/*
 * Sends the set fields of a ProfileEntity under code "000003", with apiLevel 2 in the head.
 * setInfo(), or an assignment to the public info field, must come before send(), because
 * buildBody() reads every field from it. Nothing is sent while UserSession.uid is below 10289842.
 */
package com.common.protocol;

import com.dorrobex.UserSession;
import com.common.entity.ProfileEntity;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetMyInfoRequest extends BaseRequest
{
	public ProfileEntity info;
	private SetMyInfoResponse response;
	
	public SetMyInfoRequest()
	{
	}
	
	@Override
	protected final JSONObject buildBody() throws JSONException
	{
		// Below the threshold, failLocally() makes send() report onFailure at once instead of
		// sending the profile.
		if (UserSession.uid < 10289842)
		{
			failLocally();
			return null;
		}
		JSONObject obj = new JSONObject();
		// Every field is optional: null or -99999999 leaves its key out.
		if (this.info.userName != null)
		{
			obj.put("userName", this.info.userName);
		}
		if (this.info.gender != -99999999)
		{
			// gender goes out under the key "sex" and without the +1 shift.
			obj.put("sex", this.info.gender);
		}
		if (this.info.nickname != null)
		{
			obj.put("nickName", this.info.nickname);
		}
		if (this.info.birthday != null)
		{
			obj.put("birthday", this.info.birthday);
		}
		// height is sent exactly as stored.
		if (this.info.height != -99999999)
		{
			obj.put("height", this.info.height);
		}
		if (this.info.education != -99999999)
		{
			// Coded choice fields such as education are sent one higher than stored. A stored 0
			// goes out as 1, and a stored married of 2 goes out as 3. The same +1 applies to
			// bloodType, income, job, house, child, charmParts, farLove, loverType, cohabit,
			// preSex and liveWithParent.
			obj.put("education", this.info.education + 1);
		}
		if (this.info.regionCode != -99999999)
		{
			// Region and city codes are sent as stored, without the shift.
			obj.put("province", this.info.regionCode);
		}
		if (this.info.cityCode != -99999999)
		{
			obj.put("city", this.info.cityCode);
		}
		// weight is also sent unshifted.
		if (this.info.weight != -99999999)
		{
			obj.put("weight", this.info.weight);
		}
		if (this.info.bloodType != -99999999)
		{
			obj.put("bloodType", this.info.bloodType + 1);
		}
		if (this.info.incomeLevel != -99999999)
		{
			obj.put("income", this.info.incomeLevel + 1);
		}
		if (this.info.job != -99999999)
		{
			obj.put("job", this.info.job + 1);
		}
		if (this.info.house != -99999999)
		{
			obj.put("house", this.info.house + 1);
		}
		if (this.info.child != -99999999)
		{
			obj.put("child", this.info.child + 1);
		}
		if (this.info.married != -99999999)
		{
			obj.put("married", this.info.married + 1);
		}
		// interest and style are passed to put as they are whenever non-null.
		if (this.info.interest != null)
		{
			obj.put("interest", this.info.interest);
		}
		if (this.info.style != null)
		{
			obj.put("style", this.info.style);
		}
		if (this.info.charmParts != -99999999)
		{
			obj.put("charmParts", this.info.charmParts + 1);
		}
		if (this.info.phone != null)
		{
			obj.put("phone", this.info.phone);
		}
		if (this.info.farLove != -99999999)
		{
			obj.put("farLove", this.info.farLove + 1);
		}
		if (this.info.loverType != -99999999)
		{
			obj.put("loverType", this.info.loverType + 1);
		}
		if (this.info.cohabit != -99999999)
		{
			obj.put("cohabit", this.info.cohabit + 1);
		}
		if (this.info.preSex != -99999999)
		{
			obj.put("preSex", this.info.preSex + 1);
		}
		if (this.info.liveWithParent != -99999999)
		{
			obj.put("liveWithParent", this.info.liveWithParent + 1);
		}
		// smoke and drink are sent without the +1 that the coded fields above receive.
		if (this.info.smoke != -99999999)
		{
			obj.put("smoke", this.info.smoke);
		}
		if (this.info.drink != -99999999)
		{
			obj.put("drink", this.info.drink);
		}
		if (this.info.userName != null)
		{
			obj.put("userName", this.info.userName);
		}
		// Ethnicity, exercise and the car and house boxes are sent as stored.
		if (this.info.ethnicity != -99999999)
		{
			obj.put("ethnicity", this.info.ethnicity);
		}
		if (this.info.exercise != -99999999)
		{
			obj.put("exercise", this.info.exercise);
		}
		if (this.info.hasCar != -99999999)
		{
			obj.put("hasCar", this.info.hasCar);
		}
		if (this.info.hasHouse != -99999999)
		{
			obj.put("hasHouse", this.info.hasHouse);
		}
		// regTime, lastLogin, password and ip are each sent as stored whenever non-null.
		if (this.info.regTime != null)
		{
			obj.put("regTime", this.info.regTime);
		}
		if (this.info.lastLogin != null)
		{
			obj.put("lastLogin", this.info.lastLogin);
		}
		if (this.info.password != null)
		{
			obj.put("password", this.info.password);
		}
		if (this.info.ip != null)
		{
			obj.put("ip", this.info.ip);
		}
		return obj;
	}
	
	public final void setInfo(final ProfileEntity info)
	{
		this.info = info;
	}
	
	@Override
	protected final String getCode()
	{
		return "000003";
	}
	
	@Override
	public final BaseResponse getResponse()
	{
		if (this.response == null)
		{
			// One response object is created lazily and reused.
			this.response = new SetMyInfoResponse();
		}
		return this.response;
	}
	
	@Override
	public final int getApiLevel()
	{
		// Overrides the default level of 1 that BaseRequest writes into the head.
		return 2;
	}
	
	@Override
	public final String toString()
	{
		return "SetMyInfoReq";
	}
}

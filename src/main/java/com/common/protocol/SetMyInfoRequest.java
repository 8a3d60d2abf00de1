package com.common.protocol;

import com.dorrobex.UserSession;
import com.common.entity.ProfileEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the set profile fields of info, using code "000003" and API level 2. info must be set
 * through setInfo before sending; otherwise the build catches a NullPointerException and the
 * request fails.
 */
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
		// If the uid is below this threshold, the request is marked to fail locally.
		if (UserSession.uid < 10289842)
		{
			failLocally();
			return null;
		}
		JSONObject obj = new JSONObject();
		// Every field is optional: null or -99999999 leaves its key out. Each entity field goes to
		// the JSON key written beside it, whatever the field's name says.
		if (this.info.nickname != null)
		{
			obj.put("userName", this.info.nickname);
		}
		if (this.info.gender != -99999999)
		{
			obj.put("sex", this.info.gender);
		}
		if (this.info.phone != null)
		{
			obj.put("nickName", this.info.phone);
		}
		if (this.info.birthday != null)
		{
			obj.put("birthday", this.info.birthday);
		}
		if (this.info.heightCm != -99999999)
		{
			obj.put("height", this.info.heightCm);
		}
		if (this.info.unitType != -99999999)
		{
			// Most enum fields are stored zero-based and sent one-based. Example: a stored 0 is
			// sent as 1.
			obj.put("education", this.info.unitType + 1);
		}
		if (this.info.regionCode != -99999999)
		{
			obj.put("province", this.info.regionCode);
		}
		if (this.info.districtCode != -99999999)
		{
			obj.put("city", this.info.districtCode);
		}
		if (this.info.weightKg != -99999999)
		{
			obj.put("weight", this.info.weightKg);
		}
		if (this.info.educationLevel != -99999999)
		{
			obj.put("bloodType", this.info.educationLevel + 1);
		}
		if (this.info.incomeLevel != -99999999)
		{
			obj.put("income", this.info.incomeLevel + 1);
		}
		if (this.info.marriageStatus != -99999999)
		{
			obj.put("job", this.info.marriageStatus + 1);
		}
		if (this.info.vipLevel != -99999999)
		{
			obj.put("house", this.info.vipLevel + 1);
		}
		if (this.info.occupation != -99999999)
		{
			obj.put("child", this.info.occupation + 1);
		}
		if (this.info.childCount != -99999999)
		{
			obj.put("married", this.info.childCount + 1);
		}
		if (this.info.tagIds != null)
		{
			obj.put("interest", this.info.tagIds);
		}
		if (this.info.labelIds != null)
		{
			obj.put("style", this.info.labelIds);
		}
		if (this.info.smokingType != -99999999)
		{
			obj.put("charmParts", this.info.smokingType + 1);
		}
		if (this.info.deviceId != null)
		{
			obj.put("phone", this.info.deviceId);
		}
		if (this.info.activityLevel != -99999999)
		{
			obj.put("farLove", this.info.activityLevel + 1);
		}
		if (this.info.goalType != -99999999)
		{
			obj.put("loverType", this.info.goalType + 1);
		}
		if (this.info.drinkingType != -99999999)
		{
			obj.put("cohabit", this.info.drinkingType + 1);
		}
		if (this.info.photoCount != -99999999)
		{
			obj.put("preSex", this.info.photoCount + 1);
		}
		if (this.info.verifyStatus != -99999999)
		{
			obj.put("liveWithParent", this.info.verifyStatus + 1);
		}
		// These two fields are sent as stored, without the +1 the others get.
		if (this.info.realNameStatus != -99999999)
		{
			obj.put("smoke", this.info.realNameStatus);
		}
		if (this.info.loginType != -99999999)
		{
			obj.put("drink", this.info.loginType);
		}
		// userName is put again with the same value; the later put replaces the earlier one.
		if (this.info.nickname != null)
		{
			obj.put("userName", this.info.nickname);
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
		if (this.info.company != null)
		{
			obj.put("regTime", this.info.company);
		}
		if (this.info.school != null)
		{
			obj.put("lastLogin", this.info.school);
		}
		if (this.info.avatarUrl != null)
		{
			obj.put("password", this.info.avatarUrl);
		}
		if (this.info.shareCode != null)
		{
			obj.put("ip", this.info.shareCode);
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
			this.response = new SetMyInfoResponse();
		}
		return this.response;
	}
	
	@Override
	public final int getApiLevel()
	{
		return 2;
	}
	
	@Override
	public final String toString()
	{
		return "SetMyInfoReq";
	}
}

package com.common.entity;

import java.io.Serializable;

/** @brief 用户个人信息类  */
public final class ProfileEntity implements Serializable, Cloneable {

	/** @brief 用户ID */
	public int userId = -99999999;
	/** @brief 昵称 */
	public String nickname = null;
	/** @brief 用户头像 */
	public String avatarUrl = null;
	/** @brief 手机号码 */
	public String phone = null;
	/** @brief 性别 */
	public int gender = -99999999;
	/** @brief 体重 (kg) */
	public int weightKg = 120;
	/** @brief 身高 (cm) */
	public int heightCm = 170;
	/** @brief 度量单位 */
	public int unitType = 1;
	/** @brief 唯一设备标识 */
	public String deviceId = null;
	/** @brief 活动水平 */
	public int activityLevel = 0;	
	/** @brief 目标  */
	public int goalType = 1;
	/** @brief 想要的标签 */
	public String tagIds =  "1,17";
	/** @brief 已有的标签 */
	public String labelIds = "1,4";
	/** @brief 教育程度*/
	public int educationLevel =  1;
	/** @brief 省份编码 */
	public int regionCode = 110000;
	/** @brief 城市编码 */
	public int districtCode = 111100;
	/** @brief VIP等级  */
	public int vipLevel = 0;
	/** @brief 职业类型 */
	public int occupation = 0;
	/** @brief 月收入范围 */
	public int incomeLevel = 1;
	/** @brief 婚恋状态 */
	public int marriageStatus = 3;
	/** @brief 子女个数 */
	public int childCount = 0;
	/** @brief 吸烟类型标识 */
	public int smokingType = 4;
	/** @brief 喝酒 */
	public int drinkingType = 1;
	/** @brief 相册中的照片张数 */
	public int photoCount = 0;
	/** @brief 是否已实名认证 */
	public int verifyStatus = 0;
	/** @brief 是否是真人认证 */
	public int realNameStatus = 0;
	/** @brief 自我简介 */
	public String introduction = null;
	/** @brief 兴趣爱好 */
	public String hobbies = null;
	/** @brief 出生日期  */
	public String birthday = "1990-01-01";
	/** @brief 公司编码 */
	public String company = null;
	/** @brief 学校编码 */
	public String school = null;
	/** @brief 是否已经配对 */
	public boolean matched = false;
	/** @brief 位置信息 */
	public String location = null;
	/** @brief 性别偏好 */
	public int seekSex = 1;
	/** @brief 职业  */
	public String profession = null;
	/** @brief 想要结识的异性特征 */
	public int preferredSex = 1;
	/** @brief 注册渠道/登陆方式类型 */
	public int loginType = 0;
	/** @brief token */
	public String token = null;
	public String shareCode = null;
	/** @brief 民族、运动、有车、有房 */
	public int ethnicity, exercise, hasCar, hasHouse;
	
	/** @brief 构造函数	 */
	public ProfileEntity(int reqSex) {
		if (reqSex != 1) {
			weightKg = 90;
			heightCm = 160;
			gender = 0;
		} else {
			weightKg = 130;
			heightCm = 175;
			gender = 1;
		}
		verifyStatus = 1;
		realNameStatus = 0;
		photoCount = 1;
		userId = -99999999;
		// Both tag fields end up pointing to the same empty string.
		labelIds = tagIds = "";
		nickname = null;
		avatarUrl = null;
		smokingType = 0;
		childCount = 0;
		occupation = 0;
		token = null;
		phone = null;
		regionCode = 110000;
		districtCode = 111100;
		vipLevel = 0;
		loginType = 0;
		shareCode = null;
		drinkingType = 1;
		activityLevel = 1;
		educationLevel = 3;
		goalType = 1;
		incomeLevel = 1;
		marriageStatus = 3;
		deviceId = null;
		unitType = 1;
		company = null;
		hobbies = null;
		introduction = null;
		birthday = "1990-01-01";
		matched = false;
		seekSex = 1;
		preferredSex = 1;
		school = null;
	}

	/** @brief 创建空的对象 */
	public static ProfileEntity createEmpty(int gender) {
		ProfileEntity prof = new ProfileEntity(gender);
		prof.phone = null;
		prof.birthday = null;
		prof.weightKg = -99999999;
		prof.educationLevel = -99999999;
		prof.vipLevel = -99999999;
		prof.goalType = -99999999;
		prof.drinkingType = -99999999;
		prof.tagIds = null;
		prof.labelIds = null;
		prof.smokingType = -99999999;
		prof.deviceId = null;
		prof.activityLevel = -99999999;
		prof.heightCm = -99999999;
		prof.unitType = -99999999;
		prof.regionCode = -99999999;
		prof.districtCode = -99999999;
		prof.token = null;
		prof.incomeLevel = -99999999;
		prof.marriageStatus = -99999999;
		prof.occupation = -99999999;
		prof.childCount = -99999999;
		prof.nickname = null;
		prof.avatarUrl = null;
		prof.gender = -99999999;
		prof.introduction = null;
		prof.hobbies = null;
		prof.photoCount = -99999999;
		prof.verifyStatus = -99999999;
		prof.realNameStatus = -99999999;
		prof.loginType = -99999999;
		prof.company = null;
		prof.school = null;
		prof.seekSex = 1;
		prof.location = null;
		prof.preferredSex = 1;
		prof.profession = null;
		prof.shareCode = null;
		prof.matched = false;
		return prof;
	}
	
	/** @brief 创建新的对象 */
	public static ProfileEntity copyOf(ProfileEntity prof) {
		if (prof != null) {
			try {
				return (ProfileEntity) prof.clone();
			} catch (Exception ex) {}
		}
		return null;
	}

}

package com.common.entity;

import java.io.Serializable;

/** @brief 用户个人信息类  */
public final class ProfileEntity implements Serializable, Cloneable {

	/** @brief 用户ID */
	public int userId = -99999999;
	/** @brief 用户名 */
	public String userName = null;
	/** @brief 密码(MD5) */
	public String password = null;
	/** @brief 昵称 */
	public String nickname = null;
	/** @brief 性别 */
	public int gender = -99999999;
	/** @brief 体重 */
	public int weight = 120;
	/** @brief 身高 (cm) */
	public int height = 170;
	/** @brief 学历 */
	public int education = 1;
	/** @brief 手机号码 */
	public String phone = null;
	/** @brief 能否接受异地恋 */
	public int farLove = 0;	
	/** @brief 喜欢的异性类型 */
	public int loverType = 1;
	/** @brief 兴趣爱好 */
	public String interest =  "1,17";
	/** @brief 个性特征 */
	public String style = "1,4";
	/** @brief 血型 */
	public int bloodType =  1;
	/** @brief 省份编码 */
	public int regionCode = 110000;
	/** @brief 城市编码 */
	public int cityCode = 111100;
	/** @brief 住房情况 */
	public int house = 0;
	/** @brief 是否要小孩 */
	public int child = 0;
	/** @brief 月收入范围 */
	public int incomeLevel = 1;
	/** @brief 职业 */
	public int job = 3;
	/** @brief 婚姻状况 */
	public int married = 0;
	/** @brief 魅力部位 */
	public int charmParts = 4;
	/** @brief 能否接受婚前同居 */
	public int cohabit = 1;
	/** @brief 能否接受婚前性行为 */
	public int preSex = 0;
	/** @brief 是否愿意与父母同住 */
	public int liveWithParent = 0;
	/** @brief 是否吸烟 */
	public int smoke = 0;
	/** @brief 头像 */
	public String avatar = null;
	/** @brief 待审核的新头像 */
	public String newAvatar = null;
	/** @brief 出生日期  */
	public String birthday = "1990-01-01";
	/** @brief 注册时间 */
	public String regTime = null;
	/** @brief 最后登录时间 */
	public String lastLogin = null;
	/** @brief 是否已经配对 */
	public boolean matched = false;
	/** @brief 会员到期时间 (deadline) */
	public String location = null;
	/** @brief 会员状态 (membership) */
	public int seekSex = 1;
	/** @brief 会员到期时间 (deadline2) */
	public String profession = null;
	/** @brief 会员状态 (membership2) */
	public int preferredSex = 1;
	/** @brief 是否喝酒 */
	public int drink = 0;
	/** @brief 心情 */
	public String feeling = null;
	public String ip = null;
	/** @brief 民族、运动、有车、有房 */
	public int ethnicity, exercise, hasCar, hasHouse;
	
	/** @brief 构造函数	 */
	public ProfileEntity(int reqSex) {
		if (reqSex != 1) {
			weight = 90;
			height = 160;
			gender = 0;
		} else {
			weight = 130;
			height = 175;
			gender = 1;
		}
		liveWithParent = 1;
		smoke = 0;
		preSex = 1;
		userId = -99999999;
		// Both tag fields end up pointing to the same empty string.
		style = interest = "";
		userName = null;
		password = null;
		charmParts = 0;
		married = 0;
		child = 0;
		feeling = null;
		nickname = null;
		regionCode = 110000;
		cityCode = 111100;
		house = 0;
		drink = 0;
		ip = null;
		cohabit = 1;
		farLove = 1;
		bloodType = 3;
		loverType = 1;
		incomeLevel = 1;
		job = 3;
		phone = null;
		education = 1;
		regTime = null;
		newAvatar = null;
		avatar = null;
		birthday = "1990-01-01";
		matched = false;
		seekSex = 1;
		preferredSex = 1;
		lastLogin = null;
	}

	/** @brief 创建空的对象 */
	public static ProfileEntity createEmpty(int gender) {
		ProfileEntity prof = new ProfileEntity(gender);
		prof.nickname = null;
		prof.birthday = null;
		prof.weight = -99999999;
		prof.bloodType = -99999999;
		prof.house = -99999999;
		prof.loverType = -99999999;
		prof.cohabit = -99999999;
		prof.interest = null;
		prof.style = null;
		prof.charmParts = -99999999;
		prof.phone = null;
		prof.farLove = -99999999;
		prof.height = -99999999;
		prof.education = -99999999;
		prof.regionCode = -99999999;
		prof.cityCode = -99999999;
		prof.feeling = null;
		prof.incomeLevel = -99999999;
		prof.job = -99999999;
		prof.child = -99999999;
		prof.married = -99999999;
		prof.userName = null;
		prof.password = null;
		prof.gender = -99999999;
		prof.avatar = null;
		prof.newAvatar = null;
		prof.preSex = -99999999;
		prof.liveWithParent = -99999999;
		prof.smoke = -99999999;
		prof.drink = -99999999;
		prof.regTime = null;
		prof.lastLogin = null;
		prof.seekSex = 1;
		prof.location = null;
		prof.preferredSex = 1;
		prof.profession = null;
		prof.ip = null;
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

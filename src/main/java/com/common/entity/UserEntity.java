package com.common.entity;

import com.dorrobex.UserSession;

/** @brief 用户信息	 */
public final class UserEntity {

	/** @brief 用户id */
	public int userId;
	/** @brief 昵称*/
	public String nickname;
	/** @brief 性别 */
	public String gender;
	/** @brief 省份code **/
	public int regionCode = 110000;
	/** @brief 城市 code **/
	public int cityCode = 110000;
	/** @brief 等级 */
	public int level;
	/** @brief 积分 */
	public int points;
	/** @brief 手机号码 */
	public String phone;
	/** @brief 邮箱 */
	public String email;
	/** @brief 年龄 */
	public int age;
	/** @brief 头像 */
	public String avatarUrl;
	/** @brief 个性签名 */
	public String signature;//备注
	/** @brief 体重 */
	public int weight;
	/** @brief 身高 */
	public int height;
	/** @brief 默认身高 */
	public int defaultHeight;
	/** @brief 状态 */
	public int status;
	/**
	 * A session user with gender 1 gets 女士 and 160. Any other user, or no session, gets 男士 and
	 * 170.
	 */
	public UserEntity() {
		if(UserSession.user != null && UserSession.user.gender == 1) {
			gender = "女士";
			defaultHeight  = 160;
		}else{
			gender = "男士";
			defaultHeight  = 170;
		}
	}
}

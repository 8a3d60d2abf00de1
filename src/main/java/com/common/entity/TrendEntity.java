package com.common.entity;

import com.dorrobex.UserSession;

/** @brief 动态信息 */
public final class TrendEntity {

	/** @brief 动态id */
	public int id;
	/** @brief 动态内容 */
	public String msg;
	/** @brief 昵称 */
	public String nickname;
	/** @brief 省份code **/
	public int regionCode = 110000;
	/** @brief 城市 code **/
	public int cityCode = 110000;
	/** @brief 会员状态 (membership) */
	public int level;
	/** @brief 会员状态 (membership2) */
	public int points;
	/** @brief 缩略图 */
	public String thumbnail;
	/** @brief 发布时间 */
	public String time;
	/** @brief 用户id */
	public int userId;
	/** @brief 图片 */
	public String photo;
	/** @brief 头像 */
	public String avatar;
	/** @brief 状态 */
	public int status;
	/** @brief 点赞数 */
	public int likeCount;
	/** @brief 身高 */
	public int height;
	/** @brief 年龄 */
	public int age;
	/**
	 * A session user with gender 1 gets 女士 and 160. Any other user, or no session, gets 男士 and
	 * 170.
	 */
	public TrendEntity() {
		// The session is read once, at construction, so a later login or gender change does not
		// touch entities already made. The null check lets entities be built before any user is
		// loaded.
		if(UserSession.user != null && UserSession.user.gender == 1) {
			nickname = "女士";
			height  = 160;
		}else{
			nickname = "男士";
			height  = 170;
		}
	}
}

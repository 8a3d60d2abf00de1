/*
 * Holds a short profile of one user and passes it between Android components as a Parcelable. The
 * Parcel constructor must read the sixteen fields in exactly the order writeToParcel writes them,
 * or every later value shifts. CREATOR hands incoming parcels to BriefEntityCreator, which calls
 * that constructor.
 */
package com.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrobex.UserSession;

import java.util.ArrayList;

/** @brief 用户基本信息(仅含常用基本信息) */
public class BriefEntity implements Parcelable {

	/** @brief 用户id */
	public int entityId = -99999999;
	/** @brief 昵称 */
	public String nickname = null;
	/** @brief 用户年龄 */
	public int age = 20;
	/** @brief 头像URL */
	public String avatar = null;
	/** @brief 省份 */
	public int regionCode = 110000;
	/** @brief 身高 */
	public int height = 160;
	/** @brief 性别标识  0:女  1：男 */
	public int genderCode = -99999999;
	/** @brief 类型 */
	public int type = -99999999;
	/** @brief 城市 code **/
	public int cityCode = 110000;
	/** @brief 目标体重  */
	public int targetWeight = -99999999;
	/** @brief 会员状态 (membership2) */
	public int bodyType= 1;
	/** @brief 会员状态 (membership) */
	public int goal = 1;
	/** @brief 活动水平 */
	public int activityLevel = 1;
	/** @brief 来访时间 */
	public String visitTime;
	/** @brief 心情 */
	public String feeling;
	/** @brief 关注标识 */
	public int flag = 0;
	/**
	 * The default gender is set from the session user: if that user's gender is 1, this gives
	 * genderCode 0, a placeholder nickname and height 160. Otherwise, including when no user is
	 * logged in, it gives genderCode 1, another placeholder and height 170.
	 */
	public BriefEntity() {
		if(UserSession.user != null && UserSession.user.gender == 1) {
			genderCode = 0;
			nickname = "女士";
			height = 160;
		}else{
			genderCode = 1;
			nickname = "男士";
			height = 170;
		}
	}
	/**
	 * goal, activityLevel and bodyType are read in a different order from their declaration order,
	 * but the same order writeToParcel writes them; any field added must go into both methods at
	 * the same position.
	 */
	public BriefEntity(Parcel parcel) {
		entityId = parcel.readInt();
		nickname = parcel.readString();
		age = parcel.readInt();
		avatar = parcel.readString();
		regionCode = parcel.readInt();
		height = parcel.readInt();
		genderCode = parcel.readInt();
		type = parcel.readInt();
		cityCode = parcel.readInt();
		targetWeight = parcel.readInt();
		goal = parcel.readInt();
		activityLevel = parcel.readInt();
		bodyType = parcel.readInt();
		visitTime = parcel.readString();
		feeling = parcel.readString();
		flag = parcel.readInt();
	}
	
	/** @brief 根据用户id查询指定用户 */
	public static BriefEntity findById(ArrayList<BriefEntity> users, int uid) {
		// Does a linear scan and returns the first entry whose entityId matches. A null list or no
		// match returns null.
		if(users != null) {
			for(BriefEntity user : users) {
				if(user.entityId == uid) {
					return user;
				}
			}
		}
		return null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(entityId);
		dest.writeString(nickname);
		dest.writeInt(age);
		dest.writeString(avatar);
		dest.writeInt(regionCode);
		dest.writeInt(height);
		dest.writeInt(genderCode);
		dest.writeInt(type);
		dest.writeInt(cityCode);
		dest.writeInt(targetWeight);
		dest.writeInt(goal);
		dest.writeInt(activityLevel);
		dest.writeInt(bodyType);
		dest.writeString(visitTime);
		dest.writeString(feeling);
		dest.writeInt(flag);
	}
	
	/**
	 * The raw Creator is what Android looks up by the name CREATOR to rebuild BriefEntity
	 * instances from a Parcel.
	 */
	public static final Creator CREATOR = new BriefEntityCreator();

}

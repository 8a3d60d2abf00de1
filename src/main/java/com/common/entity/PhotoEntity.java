package com.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** @brief 照片信息 */
public class PhotoEntity implements Parcelable {

	/** @brief 照片ID */
	public int photoId = -99999999;
	/** @brief 状态 */
	public int state = -99999999;
	/** @brief 缩略图地址 */
	public String thumbnailUrl = null;
	/** @brief 地址 */
	public String url = null;

	public PhotoEntity() {}
	/**
	 * The read order thumbnailUrl, url, state, photoId must match writeToParcel, not the field
	 * declaration order.
	 */
	public PhotoEntity(Parcel parcel) {
		thumbnailUrl = parcel.readString();
		url = parcel.readString();
		state = parcel.readInt();
		photoId = parcel.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(thumbnailUrl);
		dest.writeString(url);
		dest.writeInt(state);
		dest.writeInt(photoId);
	}
	
	public static final Creator CREATOR = new PhotoEntityCreator();

}

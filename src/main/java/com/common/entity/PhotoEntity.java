package com.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** @brief 照片信息 */
public class PhotoEntity implements Parcelable {

	/** @brief 照片ID */
	public int photoId = -99999999;
	/** @brief 排序  */
	public int sortOrder = -99999999;
	/** @brief 地址  */
	public String url = null;
	/** @brief 缩略图地址  */
	public String thumbnailUrl = null;

	public PhotoEntity() {}
	/**
	 * The read order url, thumbnailUrl, sortOrder, photoId must match writeToParcel, not the field
	 * declaration order.
	 */
	public PhotoEntity(Parcel parcel) {
		url = parcel.readString();
		thumbnailUrl = parcel.readString();
		sortOrder = parcel.readInt();
		photoId = parcel.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeString(thumbnailUrl);
		dest.writeInt(sortOrder);
		dest.writeInt(photoId);
	}
	
	public static final Creator CREATOR = new PhotoEntityCreator();

}

/*
 * Rebuilds PhotoEntity objects from a Parcel for PhotoEntity.CREATOR and allocates typed
 * PhotoEntity arrays.
 */
package com.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class PhotoEntityCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new PhotoEntity(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new PhotoEntity[size];
	}

}

/*
 * Rebuilds BriefEntity objects from a Parcel for BriefEntity.CREATOR and allocates typed
 * BriefEntity arrays.
 */
package com.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class BriefEntityCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new BriefEntity(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new BriefEntity[size];
	}

}

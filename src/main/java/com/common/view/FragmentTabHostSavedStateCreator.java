/*
 * Rebuilds FragmentTabHost.SavedState from a Parcel and allocates typed arrays of it during state
 * restoration.
 */
package com.common.view;

import android.os.Parcel;
import android.os.Parcelable;

final class FragmentTabHostSavedStateCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new FragmentTabHost.SavedState(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new FragmentTabHost.SavedState[size];
	}

}

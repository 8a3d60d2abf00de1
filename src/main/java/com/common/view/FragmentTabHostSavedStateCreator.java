package com.common.view;

import android.os.Parcel;
import android.os.Parcelable;

final class FragmentTabHostSavedStateCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		// The byte argument only selects the Parcel constructor overload; its value is not read
		// here.
		return new FragmentTabHost$SavedState(source, (byte) 0);
	}

	@Override
	public final Object[] newArray(int size) {
		return new FragmentTabHost$SavedState[size];
	}

}

/*
 * Parcelable pair of an image path and a thumbnail path with a width and height, which stay at
 * -99999999 until assigned; CREATOR rebuilds instances from a Parcel.
 */
package com.dorrobex.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoEntity implements Parcelable {

    public int height = -99999999;
    public int width = -99999999;

    public String imagePath = null;
    public String thumbPath = null;

    public PhotoEntity() {

    }

    // creator, use CREATOR when creating a new instance.
    public PhotoEntity(Parcel in) {
        // The order of paths, then width, then height must match writeToParcel, or the fields are
        // read into the wrong slots.
        imagePath = in.readString();
        thumbPath = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imagePath);
        dest.writeString(thumbPath);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Parcelable.Creator CREATOR = new PhotoEntityCreator();

}

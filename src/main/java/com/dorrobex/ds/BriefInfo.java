/*
 * Parcelable brief profile record that can be passed between components. The no-argument
 * constructor sets gender, its label and height opposite to AppState.sInfo.gender. writeToParcel
 * and the Parcel constructor must handle the fields in the same order. findByUid looks up an entry
 * in a list by uid.
 */
package com.dorrobex.ds;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrobex.AppState;

import java.util.ArrayList;

public class BriefInfo implements Parcelable {
    public int uid = -9999999;
    public String genderLabel = null;
    public int age = 20;
    public String location = null;
    public int regionCode = 110000;
    public int height = 160;
    public int gender = -9999999;
    public int income = -9999999;
    public int hometownCode = 110000;
    public int rank = -9999999;
    public int searchScope = 1;
    public int sortType = 1;
    public String signature;
    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR; 
    
    static
    {
        CREATOR = new BriefInfoCreator();
    }

    public BriefInfo() {
		// A gender of 1 in sInfo picks gender 0 with height 160; anything else, including a null
		// sInfo, picks gender 1 with height 170.
		if ((AppState.sInfo != null) && (AppState.sInfo.gender == 1)) {
			gender = 0;
			genderLabel = "女士";
			height = 160;
		}
		else {
			gender = 1;
			genderLabel = "男士";
			height = 170;
		}
    }
    
    /**
     * Reads fields in exactly the order writeToParcel writes them; sortType comes before
     * searchScope in both, and changing one order without the other shifts every later field.
     */
    public BriefInfo(Parcel in) {
    	uid = in.readInt();
    	genderLabel = in.readString();
    	age  = in.readInt();
    	location = in.readString();
    	regionCode = in.readInt();
    	height = in.readInt();
    	gender = in.readInt();
    	income = in.readInt();
    	hometownCode = in.readInt();
    	rank = in.readInt();
    	sortType = in.readInt();
    	searchScope = in.readInt();
    	signature = in.readString();
    }

    public static BriefInfo findByUid(ArrayList bs, int uid)
    {
        if (bs == null || bs.size() == 0)
        {
            return null;
        }
        for (int i = 0; i < bs.size(); i++)
        {
            // Each element is cast, so a list holding other types throws ClassCastException; the
            // first uid match wins.
            BriefInfo b = (BriefInfo)bs.get(i);
            if (uid == b.uid)
            {
                return b;
            }
        }
        return null;
    }

	/* (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	    dest.writeInt(uid);
	    dest.writeString(genderLabel);
	    dest.writeInt(age);
	    dest.writeString(location);
	    dest.writeInt(regionCode);
	    dest.writeInt(height);
	    dest.writeInt(gender);
	    dest.writeInt(income);
	    dest.writeInt(hometownCode);
	    dest.writeInt(rank);
	    dest.writeInt(sortType);
	    dest.writeInt(searchScope);
	    dest.writeString(signature);
	}

}

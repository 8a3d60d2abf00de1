/*
 * Parcelable holder for one profile summary with numeric codes and free-text fields. The
 * no-argument constructor sets sex, genderLabel and height from UserSession.currentUser: a gender
 * of 1 gives sex 0 and height 160, and anything else gives sex 1 and height 170. The Parcel
 * constructor and writeToParcel move every field in the same fixed order, and CREATOR rebuilds
 * instances from a Parcel.
 */
package com.dorrobex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrobex.UserSession;

import java.util.ArrayList;

public class BriefEntity implements Parcelable {

    public String hobbies;
    public String selfIntroduction;
    /**
     * -99999999 is the shared default for id, sex, maxAge and income.
     */
    public int id = -99999999;
    public String genderLabel = null;
    public int age = 20;
    public String name = null;
    public int cityCode = 110000;
    public int height = 160;
    public int sex = -99999999;
    public int maxAge = -99999999;
    public int locationCode = 110000;
    public int income = -99999999;
    public int marriageStatus = 1;
    public int education = 1;
    public int occupation = 1;
    public int status = 0;

    public BriefEntity() {
        // A null currentUser or any gender other than 1 falls through to the else branch.
        if (UserSession.currentUser != null && UserSession.currentUser.gender == 1) {
            // woman
            sex = 0;
            genderLabel = "女士";
            height = 160;
        } else {
            // man
            sex = 1;
            genderLabel = "男士";
            height = 170;
        }
    }

    // creator, use CREATOR when creating a new instance.
    public BriefEntity(Parcel in) {
        // Reads must follow writeToParcel exactly, including marriageStatus after occupation
        // rather than its declaration order, so a new field has to be added to both methods at the
        // same position.
        id = in.readInt();
        genderLabel = in.readString();
        age = in.readInt();
        name = in.readString();
        cityCode = in.readInt();
        height = in.readInt();
        sex = in.readInt();
        maxAge = in.readInt();
        locationCode = in.readInt();
        income = in.readInt();
        education = in.readInt();
        occupation = in.readInt();
        marriageStatus = in.readInt();
        hobbies = in.readString();
        selfIntroduction = in.readString();
        status = in.readInt();
    }

    /**
     * Linear scan that returns the first entry with a matching id, and null when the list is null
     * or nothing matches.
     */
    static public BriefEntity findById(ArrayList<BriefEntity> briefs, int id) {
        if (briefs != null) {
            for (BriefEntity brief : briefs) {
                if (brief.id == id) {
                    return brief;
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
        dest.writeInt(id);
        dest.writeString(genderLabel);
        dest.writeInt(age);
        dest.writeString(name);
        dest.writeInt(cityCode);
        dest.writeInt(height);
        dest.writeInt(sex);
        dest.writeInt(maxAge);
        dest.writeInt(locationCode);
        dest.writeInt(income);
        dest.writeInt(education);
        dest.writeInt(occupation);
        dest.writeInt(marriageStatus);
        dest.writeString(hobbies);
        dest.writeString(selfIntroduction);
        dest.writeInt(status);
    }

    public static final Parcelable.Creator CREATOR = new BriefEntityCreator();

}

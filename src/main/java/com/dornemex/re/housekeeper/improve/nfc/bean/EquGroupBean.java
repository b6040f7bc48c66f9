/*
 * Carries a device group's id, number, name, description, two staff names and two flag strings
 * across Android parcels. writeToParcel writes the eight strings in a fixed order, and both the
 * Parcel constructor and readFromParcel read them back in that same order. CREATOR builds new
 * instances through the constructor, so a new field needs the same position in all three
 * sequences.
 */
package com.dornemex.re.housekeeper.improve.nfc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EquGroupBean implements Parcelable {

    public String id;
    public String number;
    public String name;
    public String description;
    public String maiEmpName;
    public String insEmpName;
    public String isSafeEqu;
    public String isNFC;

    public EquGroupBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; swapping any two reads shifts
     * values into the wrong fields.
     */
    public EquGroupBean(Parcel in) {
        id = in.readString();
        number = in.readString();
        name = in.readString();
        description = in.readString();
        maiEmpName = in.readString();
        insEmpName = in.readString();
        isSafeEqu = in.readString();
        isNFC = in.readString();
    }

    /**
     * Refills an existing instance using the constructor's read order, so the two must change
     * together.
     */
    public void readFromParcel(Parcel in) {
        id = in.readString();
        number = in.readString();
        name = in.readString();
        description = in.readString();
        maiEmpName = in.readString();
        insEmpName = in.readString();
        isSafeEqu = in.readString();
        isNFC = in.readString();
    }

    public static final Creator<EquGroupBean> CREATOR = new Creator<EquGroupBean>() {
        @Override
        public EquGroupBean createFromParcel(Parcel in) {
            return new EquGroupBean(in);
        }

        @Override
        public EquGroupBean[] newArray(int size) {
            return new EquGroupBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(number);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(maiEmpName);
        dest.writeString(insEmpName);
        dest.writeString(isSafeEqu);
        dest.writeString(isNFC);
    }

}

/*
 * Carries a patrol point's type name, position, requirement, NFC flag, name and id across Android
 * parcels. The Parcel constructor reads the six strings in the order writeToParcel writes them,
 * and CREATOR rebuilds instances through that constructor.
 */
package com.dornemex.re.housekeeper.improve.nfc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NFCPatrolPointBean implements Parcelable {
    public String typeName;
    public String position;
    public String patrolRequire;
    public String isNFC;
    public String name;
    public String id;

    /**
     * The read order must mirror writeToParcel field for field; with no other constructor,
     * instances come only from a parcel.
     */
    public NFCPatrolPointBean(Parcel in) {
        typeName = in.readString();
        position = in.readString();
        patrolRequire = in.readString();
        isNFC = in.readString();
        name = in.readString();
        id = in.readString();
    }

    public static final Creator<NFCPatrolPointBean> CREATOR = new Creator<NFCPatrolPointBean>() {
        @Override
        public NFCPatrolPointBean createFromParcel(Parcel in) {
            return new NFCPatrolPointBean(in);
        }

        @Override
        public NFCPatrolPointBean[] newArray(int size) {
            return new NFCPatrolPointBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeName);
        dest.writeString(position);
        dest.writeString(patrolRequire);
        dest.writeString(isNFC);
        dest.writeString(name);
        dest.writeString(id);
    }

}

/*
 * Simplified equipment record that can be passed through a Parcel. All eleven fields are written
 * as strings in one fixed order, and both the Parcel constructor and readFromParcel read them back
 * in that same order.
 */
package com.dornemex.re.housekeeper.improve.epu_inspect.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可以理解为设备的简化类
 */
public class CommonEquBean implements Parcelable {

    public String id;
    public String name;
    /**
     * 维护单位
     */
    public String maiUnit;

    public String number;

    public String installDate;
    public String installAddress;
    public String specification;
    public String customer;
    public String factoryTime;
    public String isNFC;
    public String level;

    /**
     * Leaves every field null, for callers that fill the fields directly.
     */
    public CommonEquBean() {
    }

    /**
     * Reads in writeToParcel's order, which differs from declaration order: maiUnit and number
     * come after factoryTime. A field added in only one of the three places shifts every later
     * value into the wrong field.
     */
    public CommonEquBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        installDate = in.readString();
        installAddress = in.readString();
        specification = in.readString();
        customer = in.readString();
        factoryTime = in.readString();
        maiUnit = in.readString();
        number = in.readString();
        isNFC = in.readString();
        level = in.readString();
    }

    /**
     * Required by Parcelable to rebuild instances and arrays when unmarshalling.
     */
    public static final Creator<CommonEquBean> CREATOR = new Creator<CommonEquBean>() {
        @Override
        public CommonEquBean createFromParcel(Parcel in) {
            return new CommonEquBean(in);
        }

        @Override
        public CommonEquBean[] newArray(int size) {
            return new CommonEquBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills this existing instance, using the same read order as the constructor.
     */
    public void readFromParcel(Parcel in) {
        id = in.readString();
        name = in.readString();
        installDate = in.readString();
        installAddress = in.readString();
        specification = in.readString();
        customer = in.readString();
        factoryTime = in.readString();
        maiUnit = in.readString();
        number = in.readString();
        isNFC = in.readString();
        level = in.readString();
    }

    /**
     * This sequence defines the parcel layout, and both readers must match it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(installDate);
        dest.writeString(installAddress);
        dest.writeString(specification);
        dest.writeString(customer);
        dest.writeString(factoryTime);
        dest.writeString(maiUnit);
        dest.writeString(number);
        dest.writeString(isNFC);
        dest.writeString(level);
    }
}

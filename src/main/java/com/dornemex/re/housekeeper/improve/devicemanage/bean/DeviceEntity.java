/*
 * Parcelable camera record with six text fields.
 */
package com.dornemex.re.housekeeper.improve.devicemanage.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One camera of the device list; passed to EzvizPlayActvity as the "deviceEntity" extra.
 * status "0" means offline.
 */
public class DeviceEntity implements Parcelable {

    private String name;
    private String status;
    private String serial;
    private String appKey;
    private String appSecret;
    private String monitorTypeId;

    /**
     * Leaves every field null until they are filled in.
     */
    public DeviceEntity() {
    }

    /**
     * Fields are read in exactly the order writeToParcel wrote them. Adding, removing or
     * reordering a field on only one side shifts every later value into the wrong field.
     */
    protected DeviceEntity(Parcel in) {
        name = in.readString();
        status = in.readString();
        serial = in.readString();
        appKey = in.readString();
        appSecret = in.readString();
        monitorTypeId = in.readString();
    }

    /**
     * The system calls this to rebuild entries from a parcel, one at a time or as an array.
     */
    public static final Creator<DeviceEntity> CREATOR = new Creator<DeviceEntity>() {
        @Override
        public DeviceEntity createFromParcel(Parcel in) {
            return new DeviceEntity(in);
        }

        @Override
        public DeviceEntity[] newArray(int size) {
            return new DeviceEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the record holds only strings and no file descriptors.
        return 0;
    }

    /**
     * This write order defines the parcel layout that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(status);
        dest.writeString(serial);
        dest.writeString(appKey);
        dest.writeString(appSecret);
        dest.writeString(monitorTypeId);
    }

    public String getName() {
        return name;
    }

    /**
     * Compared as text, so the status is "0" as a string, not a number.
     */
    public String getStatus() {
        return status;
    }

    public String getSerial() {
        return serial;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getMonitorTypeId() {
        return monitorTypeId;
    }
}

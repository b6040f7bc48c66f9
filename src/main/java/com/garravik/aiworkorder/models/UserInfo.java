/*
 * Mutable user profile, filled through setters after the no-argument constructor and moved between
 * Android components as a Parcelable. All seven fields are strings. writeToParcel and the private
 * Parcel constructor handle them in one fixed order, and CREATOR rebuilds instances from a Parcel.
 */
package com.garravik.aiworkorder.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息
 */
public class UserInfo implements Parcelable {

    private String id;
    private String userId;
    private String empId;
    private String empName;
    private String userName;
    private String departmentId;
    private String departmentName;

    /**
     * Leaves every field null; callers fill in what they need through the setters.
     */
    public UserInfo() {
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }

    public String getEmpId() { return empId; }
    public void setEmpId(String empId) { this.empId = empId; }

    public String getEmpName() { return empName; }
    public void setEmpName(String empName) { this.empName = empName; }

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }

    public String getDepartmentId() { return departmentId; }
    public void setDepartmentId(String departmentId) { this.departmentId = departmentId; }

    public String getDepartmentName() { return departmentName; }
    public void setDepartmentName(String departmentName) { this.departmentName = departmentName; }

    /**
     * The order must match writeToParcel exactly: id, userId, empId, empName, userName,
     * departmentId, departmentName. A mismatch shifts every later value into the wrong field.
     */
    private UserInfo(Parcel in) {
        id = in.readString();
        userId = in.readString();
        empId = in.readString();
        empName = in.readString();
        userName = in.readString();
        departmentId = in.readString();
        departmentName = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as null strings and read back as null.
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(empId);
        dest.writeString(empName);
        dest.writeString(userName);
        dest.writeString(departmentId);
        dest.writeString(departmentName);
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}

/*
 * Describes one logged-in device for display: its identity, model, network and login details, a
 * DeviceType category with a Chinese label, and trusted and current flags. The three-argument
 * constructor fills the id, name and model and sets both flags to false. The no-argument
 * constructor leaves every field at its default, so callers fill the rest through setters.
 * getDisplayName uses the device name if there is one and otherwise builds a label from the
 * manufacturer and model.
 */
package com.dornemex.re.housekeeper.improve.common.bean;

public class DeviceInfoBean {
    private String deviceId;        // 设备唯一标识
    private String deviceName;      // 设备名称
    private String deviceModel;     // 设备型号
    private String manufacturer;    // 设备制造商
    private String ipAddress;       // IP地址
    private String osVersion;       // Android系统版本
    private String loginLocation;   // 登录地点
    private DeviceType deviceType;  // 设备类型
    private boolean isTrustedDevice; // 是否是可信设备
    private String lastLoginTime;    // 最后登录时间
    private boolean isCurrentDevice; // 是否是当前设备

    /**
     * All other fields stay null until set, including deviceType, which is null rather than
     * UNKNOWN, so callers of getDeviceType must handle null.
     */
    public DeviceInfoBean(String deviceId, String deviceName, String deviceModel) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceModel = deviceModel;
        this.isTrustedDevice = false;
        this.isCurrentDevice = false;
    }

    // 设备类型枚举
    public enum DeviceType {
        PHONE("手机"),
        TABLET("平板"),
        TV("电视"),
        AUTO("车载"),
        UNKNOWN("未知");

        /**
         * The fixed UI label for each category.
         */
        private final String displayName;

        DeviceType(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    /**
     * Every field starts as null or false, and nothing is filled until setters run.
     */
    public DeviceInfoBean() {

    }


    // 获取设备显示名称（用于UI展示）
    public String getDisplayName() {
        // A name made only of whitespace counts as missing and falls through to the manufacturer
        // and model label.
        if (deviceName != null && !deviceName.trim().isEmpty()) {
            return deviceName;
        }
        // A null manufacturer becomes the word 设备 and a null model becomes an empty string. For
        // example, manufacturer null and model "X1" gives "设备 X1", and an empty manufacturer gives
        // " X1".
        String manufacturer = this.manufacturer != null ? this.manufacturer : "设备";
        String model = this.deviceModel != null ? this.deviceModel : "";
        // The separating space is always inserted, so a null model gives a trailing space, as in
        // "设备 " when both are null.
        return String.format("%s %s", manufacturer, model);
    }

    // Getter和Setter方法
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getLoginLocation() {
        return loginLocation;
    }

    public void setLoginLocation(String loginLocation) {
        this.loginLocation = loginLocation;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isTrustedDevice() {
        return isTrustedDevice;
    }

    public void setTrustedDevice(boolean trustedDevice) {
        isTrustedDevice = trustedDevice;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public boolean isCurrentDevice() {
        return isCurrentDevice;
    }

    public void setCurrentDevice(boolean currentDevice) {
        isCurrentDevice = currentDevice;
    }
}

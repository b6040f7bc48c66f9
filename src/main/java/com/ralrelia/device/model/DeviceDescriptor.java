/*
 * Base of a key's device record. It holds the raw key string and a DeviceInfo, and most getters
 * read straight from that DeviceInfo. Subclasses supply only getExpireTime; isTimeValid and
 * isExpiringSoon build on it and treat Long.MAX_VALUE as no limit. The name and the Wi-Fi password
 * are the only mutable fields.
 */
package com.ralrelia.device.model;

/**
 * 一把 LLing 钥匙对应的门禁设备。
 * 名称默认是序列码 (蓝牙广播名；Wi-Fi 热点名取其后 5 位)，getMac/getSn/getKey/getDeviceId 都是序列码
 * (蓝牙写入的 13 位钥匙由它构造)，getAddress 是蓝牙地址，getOpenPassword 是 Wi-Fi 开门指令用的密码，
 * getDeviceKey 是服务器下发的原始钥匙串。
 */
public abstract class DeviceDescriptor {

    /**
     * Three days in milliseconds: 3 * 24 * 60 * 60 * 1000 = 259200000.
     */
    private static final long SOON_MILLIS = 3L * 24 * 60 * 60 * 1000;

    protected final String deviceKey;
    protected final DeviceInfo info;
    private String name;
    private String wifiPassword;

    protected DeviceDescriptor(String deviceKey, DeviceInfo info) {
        this.deviceKey = deviceKey;
        // A null info is replaced by an empty DeviceInfo, so getters return null or 0 instead of
        // throwing.
        this.info = info == null ? new DeviceInfo() : info;
        // The name starts as the code, which may be null if info has none.
        this.name = this.info.getCode();
    }

    /** 钥匙有效期截止的时间 (毫秒)，没有期限时为 Long.MAX_VALUE。 */
    protected abstract long getExpireTime();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the name, so setName also changes the SSID.
     */
    public String getSsid() {
        return name;
    }

    public String getMac() {
        return info.getCode();
    }

    public String getSn() {
        return info.getCode();
    }

    public String getKey() {
        return info.getCode();
    }

    public String getDeviceId() {
        return info.getCode();
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public String getAddress() {
        return info.getMac();
    }

    public byte[] getMacBytes() {
        String mac = info.getMac();
        if (mac == null) {
            return null;
        }
        // Splitting on ':' gives one byte per part; for example, "0A:1B" becomes {0x0A, 0x1B}. A
        // part that is not hex throws NumberFormatException, and parts above 7F become negative
        // bytes.
        String[] parts = mac.split(":");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }

    public byte[] getRawMac() {
        return getMacBytes();
    }

    public int getType() {
        return info.getType();
    }

    /** 设备类型：2 只有 Wi-Fi，其余可用蓝牙 (3 为蓝牙优先)。 */
    public int getOperationType() {
        return info.getType();
    }

    public String getOpenPassword() {
        return info.getKey();
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public boolean isTimeValid() {
        // The check is inclusive, so a key is still valid in the exact millisecond it expires.
        return System.currentTimeMillis() <= getExpireTime();
    }

    public boolean isExpiringSoon() {
        long expire = getExpireTime();
        // Also true once the key has expired, because the difference goes negative; keys with no
        // limit are ruled out first. For example, a key expiring in 2 days gives 172800000 <
        // 259200000, so the result is true.
        return expire != Long.MAX_VALUE && expire - System.currentTimeMillis() < SOON_MILLIS;
    }
}

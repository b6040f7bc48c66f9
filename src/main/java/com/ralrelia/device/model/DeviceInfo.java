/*
 * Mutable holder for the fields decoded from a serial code, with a plain getter and setter per
 * field and no validation.
 */
package com.ralrelia.device.model;

/**
 * 由序列码解出的设备信息 (SeriCodeDecoder.decode)：类型、MAC、后缀、开门密码和序列码本身。
 */
public class DeviceInfo {

    /**
     * Reads 0 until set.
     */
    private int type;
    private String mac;
    private String suffix;
    private String key;
    private String code;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

package com.dalretec.eltavex.sdk.core.model;

import com.dalretec.eltavex.sdk.EltavexKeyAgent;
import com.dalretec.eltavex.sdk.common.util.CommonUtils;
import com.dalretec.eltavex.sdk.common.util.SdkConfig;

import java.util.Calendar;

/**
 * 一次开门的记录 (RegOpenLogTask 上传，离线时写入 FileCache)。
 * code 1 = 成功, 0 = 失败 (errorCode 为 SDK 错误码)。
 */
public class OpenDoorInfo {

    private String keyId;
    private String userId;
    private String userName;
    private String community;
    private String address;
    private String pid;
    private String appKey;
    private String appPackage;
    private String code;
    private String spendTime;
    private String errorCode;
    private String openTime;
    private String deviceInfo;
    private String sdkVersion;

    public static OpenDoorInfo createOpenDetailRecord(MDVirtualKey key, int code, long spendTime, int error) {
        OpenDoorInfo info = new OpenDoorInfo();
        if (key != null) {
            info.keyId = key.id;
            info.userId = key.userId;
            info.userName = key.name;
            info.community = key.community;
            info.address = key.address;
            info.pid = key.pid;
            info.appKey = key.appKey;
            info.appPackage = key.appPackage;
        } else {
            info.appKey = EltavexKeyAgent.getAppKey();
        }
        info.code = String.valueOf(code);
        info.spendTime = String.valueOf(spendTime);
        info.errorCode = String.valueOf(error);
        info.openTime = SdkConfig.formatTimestamp(Calendar.getInstance());
        info.deviceInfo = CommonUtils.getDeviceInfo();
        info.sdkVersion = EltavexKeyAgent.JAR_VERSION;
        return info;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getCommunity() {
        return community;
    }

    public String getAddress() {
        return address;
    }

    public String getPid() {
        return pid;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getCode() {
        return code;
    }

    public String getSpendTime() {
        return spendTime;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }
}

/*
 * Collects what the SDK reports on first use: the app key passed in, plus the package name, device
 * info, SDK version and current time read when createFirstRecord runs. The fields are set only
 * there and exposed only through getters, so a record does not change after it is built.
 */
package com.dalretec.eltavex.sdk.core.model;

import android.content.Context;

import com.dalretec.eltavex.sdk.EltavexKeyAgent;
import com.dalretec.eltavex.sdk.common.util.CommonUtils;
import com.dalretec.eltavex.sdk.common.util.SdkConfig;

/**
 * 首次使用上报的内容 (SdkServiceTask 的 postdata)。
 */
public class FirstUse {

    private String appKey;
    private String appPackage;
    private String deviceInfo;
    private String sdkVersion;
    private String time;

    public static FirstUse createFirstRecord(Context context, String appKey) {
        FirstUse record = new FirstUse();
        record.appKey = appKey;
        record.appPackage = context.getPackageName();
        record.deviceInfo = CommonUtils.getDeviceInfo();
        record.sdkVersion = EltavexKeyAgent.JAR_VERSION;
        // The time is taken once, at creation, and kept as the text that SdkConfig.formatTimestamp
        // gives.
        record.time = SdkConfig.formatTimestamp(java.util.Calendar.getInstance());
        return record;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getTime() {
        return time;
    }
}

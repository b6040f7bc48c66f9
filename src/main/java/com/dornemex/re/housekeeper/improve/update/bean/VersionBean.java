/*
 * Data of one app version check: the newest and lowest allowed version, the description, the
 * download links and two flags the device sets itself.
 */
package com.dornemex.re.housekeeper.improve.update.bean;

/**
 * 版本信息(getAppVersion). constraint and isIgnored are set on the device, not by the server.
 */
public class VersionBean {
    public String version;
    public String minVersion;
    public String description;
    public String apkDownLoadUrl;
    public String downloadUrl;
    public boolean constraint;
    public boolean isIgnored;
}

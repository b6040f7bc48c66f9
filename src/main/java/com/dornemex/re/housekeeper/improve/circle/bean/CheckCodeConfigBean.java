/*
 * Holds a single string flag that says whether the app's own verification code check is enabled.
 */
package com.dornemex.re.housekeeper.improve.circle.bean;

/**
 * 验证码配置的bean类
 */
public class CheckCodeConfigBean {
    public String isOpenGJAppSelfCheck;//是否开启App自身验证码
}

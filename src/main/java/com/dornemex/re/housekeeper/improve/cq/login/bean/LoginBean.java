/*
 * Login reply holding a success flag, an error description and the access token.
 */
package com.dornemex.re.housekeeper.improve.cq.login.bean;

/**
 * 登录返回bean
 */
public class LoginBean {

    public boolean success;
    public String error_desc;
    public String access_token;
}

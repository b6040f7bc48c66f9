/*
 * Carries the app token string that the server returns in its app_token field.
 */
package com.dornemex.re.housekeeper.improve.cq.login.bean;

public class AppTokenBean {
    public String app_token;
}

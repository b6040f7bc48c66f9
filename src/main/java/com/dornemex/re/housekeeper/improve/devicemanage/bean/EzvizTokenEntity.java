/*
 * Holder for one access token, which is null if the response lacks it.
 */
package com.dornemex.re.housekeeper.improve.devicemanage.bean;

/**
 * Access token of the video cloud for one camera account.
 */
public class EzvizTokenEntity {

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}

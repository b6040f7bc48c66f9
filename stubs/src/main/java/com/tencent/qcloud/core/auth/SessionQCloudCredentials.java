/*
 * Stand-in for the Tencent Cloud COS Android SDK (com.tencent.qcloud.core.auth): temporary COS
 * credentials (secret id and key, session token, expiry in epoch seconds).
 */
package com.tencent.qcloud.core.auth;

public class SessionQCloudCredentials {
    final String secretId;
    final String secretKey;
    final String token;
    final long expiredTime;

    public SessionQCloudCredentials(String secretId, String secretKey, String token, long expiredTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
        this.expiredTime = expiredTime;
    }

    public String getSecretId() {
        return secretId;
    }

    public String getToken() {
        return token;
    }
}

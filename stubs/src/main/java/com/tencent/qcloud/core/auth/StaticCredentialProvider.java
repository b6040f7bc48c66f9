/*
 * Stand-in for the Tencent Cloud COS Android SDK (com.tencent.qcloud.core.auth): hands out one fixed
 * set of credentials.
 */
package com.tencent.qcloud.core.auth;

public class StaticCredentialProvider {
    private final SessionQCloudCredentials credentials;

    public StaticCredentialProvider(SessionQCloudCredentials credentials) {
        this.credentials = credentials;
    }

    public SessionQCloudCredentials getCredentials() {
        return credentials;
    }
}

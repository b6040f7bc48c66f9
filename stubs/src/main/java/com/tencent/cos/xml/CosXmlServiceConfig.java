/*
 * Stand-in for the Tencent Cloud COS Android SDK (com.tencent.cos.xml): the service's app id,
 * region and scheme.
 */
package com.tencent.cos.xml;

/**
 * Keeps the builder's values as given; https stays true unless isHttps changes it.
 */
public class CosXmlServiceConfig {
    final String appid;
    final String region;
    final boolean https;

    CosXmlServiceConfig(Builder builder) {
        appid = builder.appid;
        region = builder.region;
        https = builder.https;
    }

    public String getRegion() {
        return region;
    }

    public static class Builder {
        String appid;
        String region;
        boolean https = true;

        public Builder setAppidAndRegion(String appid, String region) {
            this.appid = appid;
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}

/*
 * Holds the settings a host passes in to start the SDK: base URL, access token, user info, theme,
 * secret config and a link-click callback. Values can be set through the public constructor, the
 * setters, or the nested Builder, and only build() rejects a missing base URL or access token. The
 * plain constructor and setters check nothing. The class is Parcelable, but only five of its six
 * fields go into the parcel: the link listener is left out and comes back null.
 */
package com.garravik.aiworkorder.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.garravik.aiworkorder.utils.MarkdownRenderer.OnLinkClickListener;

/**
 * SDK配置
 */
public class SDKConfig implements Parcelable {
    private String baseUrl;
    private String accessToken;
    private UserInfo userInfo;
    private SDKTheme theme;
    private SecretConfig secretConfig;
    /**
     * Callback object that is never written to the parcel, so only the instance it was set on
     * keeps it.
     */
    private OnLinkClickListener onLinkClick;

    /**
     * Leaves every field null; nothing later checks that baseUrl or accessToken get set.
     */
    public SDKConfig() {
    }

    /**
     * Stores the arguments as given with no null checks; Builder.build() is the path that enforces
     * the two required values.
     */
    public SDKConfig(String baseUrl, String accessToken, UserInfo userInfo,
                     SDKTheme theme, SecretConfig secretConfig, OnLinkClickListener onLinkClick) {
        this.baseUrl = baseUrl;
        this.accessToken = accessToken;
        this.userInfo = userInfo;
        this.theme = theme;
        this.secretConfig = secretConfig;
        this.onLinkClick = onLinkClick;
    }

    // Getters and Setters
    public String getBaseUrl() { return baseUrl; }
    public void setBaseUrl(String baseUrl) { this.baseUrl = baseUrl; }

    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }

    public UserInfo getUserInfo() { return userInfo; }
    public void setUserInfo(UserInfo userInfo) { this.userInfo = userInfo; }

    public SDKTheme getTheme() { return theme; }
    public void setTheme(SDKTheme theme) { this.theme = theme; }

    public SecretConfig getSecretConfig() { return secretConfig; }
    public void setSecretConfig(SecretConfig secretConfig) { this.secretConfig = secretConfig; }

    public OnLinkClickListener getOnLinkClick() { return onLinkClick; }
    public void setOnLinkClick(OnLinkClickListener onLinkClick) { this.onLinkClick = onLinkClick; }

    /**
     * Builder 模式
     */
    public static class Builder {
        /**
         * Builder fields start null and mirror SDKConfig's; each setter returns this so calls can
         * be chained before build().
         */
        private String baseUrl;
        private String accessToken;
        private UserInfo userInfo;
        private SDKTheme theme;
        private SecretConfig secretConfig;
        private OnLinkClickListener onLinkClick;

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public Builder setTheme(SDKTheme theme) {
            this.theme = theme;
            return this;
        }

        public Builder setSecretConfig(SecretConfig secretConfig) {
            this.secretConfig = secretConfig;
            return this;
        }

        public Builder setOnLinkClick(OnLinkClickListener onLinkClick) {
            this.onLinkClick = onLinkClick;
            return this;
        }

        /**
         * Only baseUrl and accessToken are required, and only null is tested; the other four may
         * stay null. For example, new Builder().setBaseUrl(url).build() throws
         * IllegalArgumentException with "accessToken is required".
         */
        public SDKConfig build() {
            if (baseUrl == null) {
                throw new IllegalArgumentException("baseUrl is required");
            }
            if (accessToken == null) {
                throw new IllegalArgumentException("accessToken is required");
            }
            return new SDKConfig(baseUrl, accessToken, userInfo, theme, secretConfig, onLinkClick);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the private Parcel constructor: two strings, then userInfo, theme
        // and secretConfig. onLinkClick is not written.
        dest.writeString(baseUrl);
        dest.writeString(accessToken);
        // writeParcelable records each object's class name with its data, which is why the reader
        // passes each type's class loader.
        dest.writeParcelable(userInfo, flags);
        dest.writeParcelable(theme, flags);
        dest.writeParcelable(secretConfig, flags);
    }

    public static final Creator<SDKConfig> CREATOR = new Creator<SDKConfig>() {
        @Override
        public SDKConfig createFromParcel(Parcel in) {
            // Delegates to the private constructor, which reads the fields in the order
            // writeToParcel wrote them.
            return new SDKConfig(in);
        }

        @Override
        public SDKConfig[] newArray(int size) {
            return new SDKConfig[size];
        }
    };

    /**
     * onLinkClick stays null here because no listener is in the parcel.
     */
    private SDKConfig(Parcel in) {
        baseUrl = in.readString();
        accessToken = in.readString();
        userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        theme = in.readParcelable(SDKTheme.class.getClassLoader());
        secretConfig = in.readParcelable(SecretConfig.class.getClassLoader());
    }
}

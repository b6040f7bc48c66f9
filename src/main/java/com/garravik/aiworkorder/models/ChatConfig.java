/*
 * Bundles what a chat screen starts from into one mutable Parcelable: server base URL, access
 * token, session id, user info, secret config and an optional first message. Values arrive through
 * a constructor or through setters, and none is checked, so any field may be null. Parceling,
 * equals and hashCode all cover the same six fields. The write order in writeToParcel must match
 * the read order in the private Parcel constructor.
 */
package com.garravik.aiworkorder.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Chat配置 - 控制聊天页面初始化
 */
public class ChatConfig implements Parcelable {
    
    /**
     * 基础URL
     */
    private String baseUrl;
    
    /**
     * 访问令牌
     */
    private String accessToken;
    
    /**
     * 会话ID
     */
    private String sessionId;
    
    /**
     * 用户信息
     */
    private UserInfo userInfo;
    
    /**
     * 密钥配置
     */
    private SecretConfig secretConfig;
    
    /**
     * 初始消息(可选)
     */
    private String initialMessage;
    
    /**
     * Leaves every field null, for callers that fill the config through setters.
     */
    public ChatConfig() {
    }
    
    public ChatConfig(String baseUrl, String accessToken, String sessionId,
                      UserInfo userInfo, SecretConfig secretConfig) {
        // Delegates with initialMessage set to null, so the two constructors differ only in the
        // opening message.
        this(baseUrl, accessToken, sessionId, userInfo, secretConfig, null);
    }
    
    public ChatConfig(String baseUrl, String accessToken, String sessionId,
                      UserInfo userInfo, SecretConfig secretConfig, String initialMessage) {
        this.baseUrl = baseUrl;
        this.accessToken = accessToken;
        this.sessionId = sessionId;
        this.userInfo = userInfo;
        this.secretConfig = secretConfig;
        this.initialMessage = initialMessage;
    }
    
    // ==================== Getter/Setter ====================
    
    public String getBaseUrl() {
        return baseUrl;
    }
    
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
    
    public String getAccessToken() {
        return accessToken;
    }
    
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
    
    public String getSessionId() {
        return sessionId;
    }
    
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    
    public UserInfo getUserInfo() {
        return userInfo;
    }
    
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
    
    public SecretConfig getSecretConfig() {
        return secretConfig;
    }
    
    public void setSecretConfig(SecretConfig secretConfig) {
        this.secretConfig = secretConfig;
    }
    
    public String getInitialMessage() {
        return initialMessage;
    }
    
    public void setInitialMessage(String initialMessage) {
        this.initialMessage = initialMessage;
    }
    
    // ==================== Parcelable 实现 ====================
    
    private ChatConfig(Parcel in) {
        // A Parcel stores no field names, only order. Swapping two reads, or reordering
        // writeToParcel alone, would silently put one value into another field, for example the
        // token into baseUrl.
        baseUrl = in.readString();
        accessToken = in.readString();
        sessionId = in.readString();
        // Nested objects are read with their own class loaders. UserInfo and SecretConfig must
        // implement Parcelable for writeParcelable to accept them.
        userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        secretConfig = in.readParcelable(SecretConfig.class.getClassLoader());
        initialMessage = in.readString();
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(baseUrl);
        dest.writeString(accessToken);
        dest.writeString(sessionId);
        // A null userInfo or secretConfig is written as a null marker and comes back as null.
        dest.writeParcelable(userInfo, flags);
        dest.writeParcelable(secretConfig, flags);
        dest.writeString(initialMessage);
    }
    
    public static final Creator<ChatConfig> CREATOR = new Creator<ChatConfig>() {
        @Override
        public ChatConfig createFromParcel(Parcel in) {
            return new ChatConfig(in);
        }
        
        @Override
        public ChatConfig[] newArray(int size) {
            return new ChatConfig[size];
        }
    };
    
    @Override
    public String toString() {
        return "ChatConfig{" +
                "baseUrl='" + baseUrl + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", userInfo=" + userInfo +
                ", secretConfig=" + secretConfig +
                ", initialMessage='" + initialMessage + '\'' +
                '}';
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Requiring the exact same class means an instance of a subclass never equals a plain
        // ChatConfig.
        if (obj == null || getClass() != obj.getClass()) return false;
        
        ChatConfig that = (ChatConfig) obj;
        
        // Each field is compared in a null-safe way: two nulls are equal, while null and non-null
        // differ.
        if (baseUrl != null ? !baseUrl.equals(that.baseUrl) : that.baseUrl != null) return false;
        if (accessToken != null ? !accessToken.equals(that.accessToken) : that.accessToken != null) return false;
        if (sessionId != null ? !sessionId.equals(that.sessionId) : that.sessionId != null) return false;
        if (userInfo != null ? !userInfo.equals(that.userInfo) : that.userInfo != null) return false;
        if (secretConfig != null ? !secretConfig.equals(that.secretConfig) : that.secretConfig != null) return false;
        return initialMessage != null ? initialMessage.equals(that.initialMessage) : that.initialMessage == null;
    }
    
    @Override
    public int hashCode() {
        // Combines the same six fields as equals, each multiplied by 31 in turn and with 0 for
        // null, so equal configs always hash alike; a new field must be added to equals, hashCode
        // and parceling together.
        int result = baseUrl != null ? baseUrl.hashCode() : 0;
        result = 31 * result + (accessToken != null ? accessToken.hashCode() : 0);
        result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
        result = 31 * result + (userInfo != null ? userInfo.hashCode() : 0);
        result = 31 * result + (secretConfig != null ? secretConfig.hashCode() : 0);
        result = 31 * result + (initialMessage != null ? initialMessage.hashCode() : 0);
        return result;
    }
}

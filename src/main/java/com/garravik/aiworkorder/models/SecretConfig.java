/*
 * Immutable set of temporary credentials plus their expiry text, passed between Android components
 * as a Parcelable. writeToParcel and the private Parcel constructor must keep the same field
 * order. The platform uses CREATOR to rebuild instances.
 */
package com.garravik.aiworkorder.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 密钥配置：临时密钥（TmpSecretId / TmpSecretKey / Token）及其过期时间
 */
public class SecretConfig implements Parcelable {

    private final String secretId;
    private final String secretKey;
    private final String token;
    /** 过期时间，如 "yyyy-MM-dd HH:mm:ss"（上海时间） */
    private final String expireTime;

    public SecretConfig(String secretId, String secretKey, String token, String expireTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
        this.expireTime = expireTime;
    }

    public String getSecretId() { return secretId; }

    public String getSecretKey() { return secretKey; }

    public String getToken() { return token; }

    public String getExpireTime() { return expireTime; }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or reordering a field
     * needs the same change in both places.
     */
    private SecretConfig(Parcel in) {
        secretId = in.readString();
        secretKey = in.readString();
        token = in.readString();
        expireTime = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(secretId);
        dest.writeString(secretKey);
        dest.writeString(token);
        // expireTime travels as plain text and is never parsed here.
        dest.writeString(expireTime);
    }

    public static final Creator<SecretConfig> CREATOR = new Creator<SecretConfig>() {
        @Override
        public SecretConfig createFromParcel(Parcel in) {
            return new SecretConfig(in);
        }

        @Override
        public SecretConfig[] newArray(int size) {
            return new SecretConfig[size];
        }
    };
}

/*
 * Holds the common server reply that Gson fills in: a generic data payload plus several status
 * fields, two of which isSuccess reads.
 */
package com.dornemex.re.housekeeper.improve.cq.common.http.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * cq统一的服务器返回的实体
 */
@Keep
public class CqResponse<T> {

    @SerializedName(value = "message", alternate = {"errorMsg", "error_desc"})
    public String message;
    public T data;
    public String errorCode;
    public String state;
    public int error_code;
    public boolean success;

    /**
     * Either flag counts as success. Calling equals on the literal makes a null state read as
     * failure instead of throwing.
     */
    public boolean isSuccess() {
        return success || "success".equals(state);
    }

    @Override
    public String toString() {
        return "httpResponse{" +
                "code=" + errorCode +
                ", msg='" + message + '\'' +
                ", result=" + data +
                '}';
    }
}

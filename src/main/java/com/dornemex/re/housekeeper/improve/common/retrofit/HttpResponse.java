/*
 * Generic envelope that keeps code, success flag, message and payload as parsed.
 */
package com.dornemex.re.housekeeper.improve.common.retrofit;

import androidx.annotation.Keep;

/**
 * 服务器返回的统一实体: {"code":..,"success":..,"msg":..,"data":..}
 */
@Keep
public class HttpResponse<T> {

    public int code;
    public boolean success;
    public String msg;
    public T data;

    /**
     * Only the success flag counts; callers that care about the code check it themselves.
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * May be null even when isSuccess is true, so callers check the payload themselves.
     */
    public T getResult() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        // The success flag is left out of this text, so check it separately when debugging.
        return "httpResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", result=" + data +
                '}';
    }
}

/*
 * Immutable success flag and message; the message may be null on success.
 */
package com.dornemex.re.housekeeper.improve.cq.common.http.bean;

/**
 * Whether a CQ request succeeded, and the message of a failure.
 */
public class ResponseStatus {
    private final boolean success;
    private final String message;

    /**
     * Both values are fixed at construction.
     */
    public ResponseStatus(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Checked exception that carries only a message, with no cause.
 */
package com.dornemex.re.housekeeper.improve.common.exception;

/**
 * A failure whose message is meant for the user; BaseObserver passes it on as is.
 */
public class CustomMsgException extends Exception {

    public CustomMsgException(String message) {
        super(message);
    }
}

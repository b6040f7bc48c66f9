/*
 * Checked exception used only to carry a message, with no cause.
 */
package com.dornemex.re.housekeeper.improve.common.exception;

/**
 * Carries a log text to the crash report service; it is never thrown.
 */
public class LogException extends Exception {

    public LogException(String message) {
        super(message);
    }
}

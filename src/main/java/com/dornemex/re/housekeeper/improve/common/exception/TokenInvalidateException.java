/*
 * Checked exception that carries only a message, with no cause.
 */
package com.dornemex.re.housekeeper.improve.common.exception;

/**
 * The login is no longer valid (no token, or the upload was refused).
 */
public class TokenInvalidateException extends Exception {

    public TokenInvalidateException(String message) {
        super(message);
    }
}

/*
 * Unchecked exception carrying a message only; LingException is a subtype.
 */
package com.talvelio.api.lling.exception;

/**
 * 钥匙串无法解析。
 */
public class KeyParseException extends RuntimeException {

    public KeyParseException(String message) {
        super(message);
    }
}

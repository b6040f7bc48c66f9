/*
 * Unchecked, so it can be thrown without a throws clause.
 */
package com.talvelio.api.lling.exception;

/**
 * LLingOpenDoorConfig 的参数不合法。
 */
public class InvalidParamException extends RuntimeException {

    public InvalidParamException(String message) {
        super(message);
    }
}

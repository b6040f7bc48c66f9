/*
 * A subtype that carries only a message, with no fields or behaviour of its own.
 */
package com.talvelio.api.lling.exception;

/**
 * LLing 钥匙的格式或内容错误；KeyListParser 以 KeyParseException 捕获。
 */
public class LingException extends KeyParseException {

    public LingException(String message) {
        super(message);
    }
}

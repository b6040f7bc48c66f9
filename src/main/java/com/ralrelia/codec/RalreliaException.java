/*
 * Checked exception that carries only a message, so callers of V2Decoder.decode must catch or
 * declare it.
 */
package com.ralrelia.codec;

/**
 * V2 钥匙串解码失败。
 */
public class RalreliaException extends Exception {

    public RalreliaException(String message) {
        super(message);
    }
}

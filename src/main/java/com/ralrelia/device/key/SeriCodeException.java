/*
 * Checked exception for a badly formed serial code; it also carries the decoder that rejected the
 * code, so a handler can see which decoder failed.
 */
package com.ralrelia.device.key;

/**
 * 序列码不符合解码器要求的格式。
 */
public class SeriCodeException extends Exception {

    /**
     * May be null, since the constructor stores whatever it is given.
     */
    private final SeriCodeDecoder decoder;

    public SeriCodeException(SeriCodeDecoder decoder, String message) {
        super(message);
        this.decoder = decoder;
    }

    public SeriCodeDecoder getDecoder() {
        return decoder;
    }
}

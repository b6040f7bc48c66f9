/*
 * Maps the five event kinds to lowercase strings and back again through from().
 */
package com.garravik.aiworkorder.models;

public enum SSEEventType {
    REPLY("reply"),
    REFERENCE("reference"),
    TOKEN_STAT("token_stat"),
    THOUGHT("thought"),
    ERROR("error");

    private final String value;

    SSEEventType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Scans the constants in declaration order and returns the one whose string matches exactly.
     * An unknown value, a differently cased one or null falls back to REPLY instead of failing.
     * For example, from("token_stat") gives TOKEN_STAT, but from("TOKEN_STAT") gives REPLY.
     */
    public static SSEEventType from(String value) {
        for (SSEEventType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return REPLY;
    }
}

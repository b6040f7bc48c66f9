/*
 * Pairs an event type with its payload and an optional error message. The two-argument constructor
 * leaves the error null, and the setters can replace each field later.
 */
package com.garravik.aiworkorder.models;

public class SSEEvent {
    private SSEEventType type;
    private SSEPayload payload;
    private String error;

    public SSEEvent(SSEEventType type, SSEPayload payload) {
        // Delegates with a null error.
        this(type, payload, null);
    }

    public SSEEvent(SSEEventType type, SSEPayload payload, String error) {
        this.type = type;
        this.payload = payload;
        this.error = error;
    }

    // Getters and Setters
    public SSEEventType getType() { return type; }
    public void setType(SSEEventType type) { this.type = type; }

    public SSEPayload getPayload() { return payload; }
    public void setPayload(SSEPayload payload) { this.payload = payload; }

    public String getError() { return error; }
    public void setError(String error) { this.error = error; }
}

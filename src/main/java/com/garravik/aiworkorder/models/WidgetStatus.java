/*
 * Four states a widget can report: active, processing, submitted, invalid.
 */
package com.garravik.aiworkorder.models;

public enum WidgetStatus {
    ACTIVE,
    PROCESSING,
    SUBMITTED,
    INVALID
}

/*
 * Immutable widget button action sent inside a chat request; every value is a single string,
 * including payload, unlike the map that WidgetAction carries.
 */
package com.garravik.aiworkorder.models;

/**
 * Widget 按钮动作请求（对话请求中的 widgetAction）
 */
public class WidgetActionRequest {

    private final String widgetId;
    private final String widgetRunId;
    private final String actionType;
    private final String payload;

    public WidgetActionRequest(String widgetId, String widgetRunId, String actionType, String payload) {
        this.widgetId = widgetId;
        this.widgetRunId = widgetRunId;
        this.actionType = actionType;
        this.payload = payload;
    }

    public String getWidgetId() { return widgetId; }

    public String getWidgetRunId() { return widgetRunId; }

    public String getActionType() { return actionType; }

    public String getPayload() { return payload; }
}

/*
 * Immutable workflow item holding a single widget, which may be null if null was passed in.
 */
package com.garravik.aiworkorder.models;

/**
 * 工作流内容项：携带一个 widget
 */
public class SSEWorkFlowContent {

    private final WidgetData widget;

    public SSEWorkFlowContent(WidgetData widget) {
        this.widget = widget;
    }

    public WidgetData getWidget() { return widget; }
}

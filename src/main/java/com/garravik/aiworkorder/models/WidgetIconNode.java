/*
 * Icon widget node that passes "icon" to AnyWidgetNode; name, color and size are read-only
 * strings, so size is text rather than a number.
 */
package com.garravik.aiworkorder.models;

/**
 * 图标节点（name / color / size）
 */
public class WidgetIconNode extends AnyWidgetNode {

    private String name;
    private String color;
    private String size;

    public WidgetIconNode() {
        super("icon");
    }

    public String getName() { return name; }

    public String getColor() { return color; }

    public String getSize() { return size; }
}

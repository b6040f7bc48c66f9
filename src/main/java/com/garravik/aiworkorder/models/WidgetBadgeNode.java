/*
 * Badge widget node that passes "badge" to the AnyWidgetNode constructor; content, label and color
 * have getters only, and no method here sets them.
 */
package com.garravik.aiworkorder.models;

/**
 * 徽标节点（content / label / color）
 */
public class WidgetBadgeNode extends AnyWidgetNode {

    private String content;
    private String label;
    private String color;

    public WidgetBadgeNode() {
        super("badge");
    }

    public String getContent() { return content; }

    public String getLabel() { return label; }

    public String getColor() { return color; }
}

/*
 * A title widget node that adds title text and three styling strings to the base node state, with
 * type always "title". Its text may come from content or from value, and it is written to and read
 * from a Parcel in one fixed field order after the base fields.
 */
package com.garravik.aiworkorder.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 标题节点
 * Title Widget - 用于展示标题文字
 */
public class WidgetTitleNode extends AnyWidgetNode {

    private String content;
    /**
     * Alternative text source, used by getEffectiveContent only when content is null.
     */
    private String value;
    private String color;
    private String size;
    private String weight;

    public WidgetTitleNode() {
        super("title");
    }

    public WidgetTitleNode(String content, String value, String color, String size, 
                           String weight, WidgetMeta meta) {
        super("title");
        this.content = content;
        this.value = value;
        this.color = color;
        this.size = size;
        this.weight = weight;
        setMeta(meta);
    }

    /**
     * Reads the five strings in the order writeToParcel writes them, after readFromParcel has
     * consumed the base fields.
     */
    private WidgetTitleNode(Parcel in) {
        super("title");
        readFromParcel(in);
        content = in.readString();
        value = in.readString();
        color = in.readString();
        size = in.readString();
        weight = in.readString();
    }

    public static final Parcelable.Creator<WidgetTitleNode> CREATOR = new Parcelable.Creator<WidgetTitleNode>() {
        @Override
        public WidgetTitleNode createFromParcel(Parcel in) {
            return new WidgetTitleNode(in);
        }

        @Override
        public WidgetTitleNode[] newArray(int size) {
            return new WidgetTitleNode[size];
        }
    };

    public String getContent() {
        return content;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns content whenever it is non-null, including an empty string, and falls back to value
     * otherwise; both null gives null.
     */
    public String getEffectiveContent() {
        return content != null ? content : value;
    }

    public String getColor() {
        return color;
    }

    public String getSize() {
        return size;
    }

    public String getWeight() {
        return weight;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields first, so the Parcel constructor can call readFromParcel before reading
        // these strings.
        super.writeToParcel(dest, flags);
        dest.writeString(content);
        dest.writeString(value);
        dest.writeString(color);
        dest.writeString(size);
        dest.writeString(weight);
    }
}

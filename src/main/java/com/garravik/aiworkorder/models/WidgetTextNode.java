/*
 * A text widget node that adds text, its styling strings and two nullable layout numbers to the
 * base node state, with type always "text". The text can sit in either content or value, and
 * getEffectiveContent picks one. State moves through a Parcel: base fields first, then the seven
 * fields here in a fixed order shared by writeToParcel and the Parcel constructor.
 */
package com.garravik.aiworkorder.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文本节点
 * Text Widget - 用于展示段落文本
 */
public class WidgetTextNode extends AnyWidgetNode {

    private String content;
    /**
     * Fallback text, read by getEffectiveContent only when content is null.
     */
    private String value;
    private String color;
    private String size;
    private String weight;
    /**
     * flex and minLines are boxed so that null can mean unset.
     */
    private Integer flex;
    private Integer minLines;

    public WidgetTextNode() {
        super("text");
    }

    public WidgetTextNode(String content, String value, String color, String size, 
                          String weight, Integer flex, Integer minLines, WidgetMeta meta) {
        super("text");
        this.content = content;
        this.value = value;
        this.color = color;
        this.size = size;
        this.weight = weight;
        this.flex = flex;
        this.minLines = minLines;
        setMeta(meta);
    }

    /**
     * Field order here must mirror writeToParcel exactly; readFromParcel consumes the base fields
     * before any of these.
     */
    private WidgetTextNode(Parcel in) {
        super("text");
        readFromParcel(in);
        content = in.readString();
        value = in.readString();
        color = in.readString();
        size = in.readString();
        weight = in.readString();
        flex = (Integer) in.readValue(Integer.class.getClassLoader());
        minLines = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<WidgetTextNode> CREATOR = new Parcelable.Creator<WidgetTextNode>() {
        @Override
        public WidgetTextNode createFromParcel(Parcel in) {
            return new WidgetTextNode(in);
        }

        @Override
        public WidgetTextNode[] newArray(int size) {
            return new WidgetTextNode[size];
        }
    };

    public String getContent() {
        return content;
    }

    public String getValue() {
        return value;
    }

    /**
     * Prefers content whenever it is non-null, even if empty: content "" with value "Hi" gives "",
     * while content null with value "Hi" gives "Hi".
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

    public Integer getFlex() {
        return flex;
    }

    public Integer getMinLines() {
        return minLines;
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

    public void setFlex(Integer flex) {
        this.flex = flex;
    }

    public void setMinLines(Integer minLines) {
        this.minLines = minLines;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(content);
        dest.writeString(value);
        dest.writeString(color);
        dest.writeString(size);
        dest.writeString(weight);
        // writeValue keeps a null flex or minLines null when read back with readValue.
        dest.writeValue(flex);
        dest.writeValue(minLines);
    }
}

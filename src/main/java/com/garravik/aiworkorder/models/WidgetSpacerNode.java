/*
 * A spacer widget node: it adds one optional size string to the base node state, always carries
 * the type "spacer", and can be rebuilt from a Parcel.
 */
package com.garravik.aiworkorder.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 间距节点
 * Spacer Widget - 用于占位或分隔元素
 */
public class WidgetSpacerNode extends AnyWidgetNode {

    private String size;

    public WidgetSpacerNode() {
        super("spacer");
    }

    public WidgetSpacerNode(String size, WidgetMeta meta) {
        super("spacer");
        this.size = size;
        setMeta(meta);
    }

    /**
     * Reads base state first and size last, the same order writeToParcel writes them; any other
     * order would shift every field.
     */
    private WidgetSpacerNode(Parcel in) {
        super("spacer");
        readFromParcel(in);
        size = in.readString();
    }

    public static final Parcelable.Creator<WidgetSpacerNode> CREATOR = new Parcelable.Creator<WidgetSpacerNode>() {
        @Override
        public WidgetSpacerNode createFromParcel(Parcel in) {
            return new WidgetSpacerNode(in);
        }

        @Override
        public WidgetSpacerNode[] newArray(int size) {
            return new WidgetSpacerNode[size];
        }
    };

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base state goes first so the Parcel constructor can read it back before size.
        super.writeToParcel(dest, flags);
        dest.writeString(size);
    }
}

/*
 * Holds one node of a card layout, made of a type string and a WidgetMeta, and lets it be passed
 * as an Android Parcelable. resolveNodeType maps raw type text to one of the TYPE_ constants,
 * ignoring case, and uses text for null or unrecognised names. Parceling writes nodeType and then
 * meta; both the Parcel constructor and readFromParcel read them back in that same order.
 */
package com.garravik.aiworkorder.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * AnyWidget 节点 - 卡片渲染节点
 */
public class AnyWidgetNode implements Parcelable {
    
    // 节点类型常量
    public static final String TYPE_TEXT = "text";
    /**
     * These values are also the lower-case strings that resolveNodeType matches, so a new type
     * needs both a constant and a switch case.
     */
    public static final String TYPE_TITLE = "title";
    public static final String TYPE_BUTTON = "button";
    public static final String TYPE_COL = "col";
    public static final String TYPE_ROW = "row";
    public static final String TYPE_CARD = "card";
    public static final String TYPE_CAROUSEL = "carousel";
    public static final String TYPE_LIST = "list";
    public static final String TYPE_BOX = "box";
    public static final String TYPE_ICON = "icon";
    public static final String TYPE_DIVIDER = "divider";
    public static final String TYPE_SPACER = "spacer";
    public static final String TYPE_BADGE = "badge";
    public static final String TYPE_CLICKABLE = "clickable";
    
    /**
     * 节点类型
     */
    private String nodeType;
    
    /**
     * 元数据（样式和内容）
     */
    private WidgetMeta meta;
    
    /**
     * The given type is stored as is, without going through resolveNodeType, and meta stays null
     * until setMeta is called.
     */
    public AnyWidgetNode(String nodeType) {
        this.nodeType = nodeType;
    }
    
    /**
     * 解析节点类型
     */
    public static String resolveNodeType(String rawType) {
        // Because of lower-casing, "Button" and "BUTTON" both map to button. Anything outside the
        // list, such as "image", becomes text, so the function never returns null.
        if (rawType == null) return TYPE_TEXT;
        String type = rawType.toLowerCase();
        
        switch (type) {
            case "text": return TYPE_TEXT;
            case "title": return TYPE_TITLE;
            case "button": return TYPE_BUTTON;
            case "col": return TYPE_COL;
            case "row": return TYPE_ROW;
            case "card": return TYPE_CARD;
            case "carousel": return TYPE_CAROUSEL;
            case "list": return TYPE_LIST;
            case "box": return TYPE_BOX;
            case "icon": return TYPE_ICON;
            case "divider": return TYPE_DIVIDER;
            case "spacer": return TYPE_SPACER;
            case "badge": return TYPE_BADGE;
            case "clickable": return TYPE_CLICKABLE;
            default: return TYPE_TEXT;
        }
    }
    
    // ==================== Getter 方法 ====================
    
    public String getNodeType() {
        return nodeType;
    }
    
    public WidgetMeta getMeta() {
        return meta;
    }
    
    // ==================== Setter 方法 ====================
    
    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }
    
    public void setMeta(WidgetMeta meta) {
        this.meta = meta;
    }
    
    // ==================== Parcelable 实现 ====================
    
    public AnyWidgetNode(Parcel in) {
        nodeType = in.readString();
        // Reads must mirror writeToParcel: the type string first, then meta via readParcelable,
        // which returns null if null was written.
        meta = in.readParcelable(WidgetMeta.class.getClassLoader());
    }
    
    /**
     * Refills an existing instance from a parcel in the same order as the constructor, overwriting
     * both fields.
     */
    public void readFromParcel(Parcel in) {
        nodeType = in.readString();
        meta = in.readParcelable(WidgetMeta.class.getClassLoader());
    }
    
    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nodeType);
        // writeParcelable accepts a null meta and marks it as null, so a node without meta
        // round-trips with meta still null.
        dest.writeParcelable(meta, flags);
    }
    
    /**
     * Android looks up the static field named CREATOR to rebuild nodes from a parcel.
     */
    public static final Creator<AnyWidgetNode> CREATOR = new Creator<AnyWidgetNode>() {
        @Override
        public AnyWidgetNode createFromParcel(Parcel in) {
            return new AnyWidgetNode(in);
        }
        
        @Override
        public AnyWidgetNode[] newArray(int size) {
            return new AnyWidgetNode[size];
        }
    };
}

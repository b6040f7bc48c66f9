/*
 * Holds display metadata attached to widget nodes: an id, a class name, two string-to-string maps
 * (style and extra), colors, and integer radius, padding, gap and font size. Each setter accepts
 * null, and the no-argument constructor sets nothing. writeToParcel writes eleven fields in a
 * fixed order, and the private Parcel constructor behind CREATOR reads them in that order.
 */
package com.garravik.aiworkorder.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * Widget元数据模型
 */
public class WidgetMeta implements Parcelable {
    
    public String getBgColor() {
        return bgColor;
    }
    
    public String getBorderColor() {
        return borderColor;
    }
    
    public String getClassName() {
        return className;
    }
    
    public String getColor() {
        return color;
    }
    
    public Map<String, String> getExtra() {
        return extra;
    }
    
    public Integer getFontSize() {
        return fontSize;
    }
    
    public Integer getGap() {
        return gap;
    }
    
    public String getId() {
        return id;
    }
    
    public Integer getPadding() {
        return padding;
    }
    
    public Integer getRadius() {
        return radius;
    }
    
    public Map<String, String> getStyle() {
        return style;
    }
    
    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }
    
    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }
    
    public void setClassName(String className) {
        this.className = className;
    }
    
    public void setColor(String color) {
        this.color = color;
    }
    
    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }
    
    public void setFontSize(Integer fontSize) {
        this.fontSize = fontSize;
    }
    
    public void setGap(Integer gap) {
        this.gap = gap;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public void setPadding(Integer padding) {
        this.padding = padding;
    }
    
    public void setRadius(Integer radius) {
        this.radius = radius;
    }
    
    public void setStyle(Map<String, String> style) {
        this.style = style;
    }
    
    /**
     * Declaration order of these fields has no effect; only the read and write sequences below
     * define the parcel layout.
     */
    private String id;
    private String className;
    private Map<String, String> style;
    private Map<String, String> extra;
    private String bgColor;
    private String borderColor;
    /**
     * Numeric values are boxed Integers so that null can mark an unset value apart from 0;
     * writeValue and readValue keep that null.
     */
    private Integer radius;
    private Integer padding;
    private Integer gap;
    private Integer fontSize;
    private String color;
    
    public WidgetMeta() {
        // Default constructor
    }
    
    private WidgetMeta(Parcel in) {
        id = in.readString();
        className = in.readString();
        // Keys and values are Strings, which Parcel reads without needing this loader; a null map
        // written by writeMap returns here as null.
        style = in.readHashMap(String.class.getClassLoader());
        extra = in.readHashMap(String.class.getClassLoader());
        bgColor = in.readString();
        borderColor = in.readString();
        // The cast relies on writeToParcel having used writeValue with an Integer or null for this
        // slot.
        radius = (Integer) in.readValue(Integer.class.getClassLoader());
        padding = (Integer) in.readValue(Integer.class.getClassLoader());
        gap = (Integer) in.readValue(Integer.class.getClassLoader());
        fontSize = (Integer) in.readValue(Integer.class.getClassLoader());
        color = in.readString();
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(className);
        // writeMap accepts a null map and writes each entry through writeValue, so the matching
        // readHashMap calls must stay in the same position.
        dest.writeMap(style);
        dest.writeMap(extra);
        dest.writeString(bgColor);
        dest.writeString(borderColor);
        dest.writeValue(radius);
        dest.writeValue(padding);
        dest.writeValue(gap);
        dest.writeValue(fontSize);
        dest.writeString(color);
    }
    
    public static final Parcelable.Creator<WidgetMeta> CREATOR = new Creator<WidgetMeta>() {
        @Override
        public WidgetMeta createFromParcel(Parcel source) {
            return new WidgetMeta(source);
        }
        
        @Override
        public WidgetMeta[] newArray(int size) {
            return new WidgetMeta[size];
        }
    };
}

/*
 * Holds optional style values for a widget, colours as strings and sizes as nullable Integers, and
 * copies them into and out of a Parcel. The private Parcel constructor and writeToParcel must list
 * the seven fields in the same order, so a new field has to be added to both at the same position.
 */
package com.garravik.aiworkorder.models;

import android.os.Parcel;
import android.os.Parcelable;

public class WidgetStyleMeta implements Parcelable {
    /**
     * Every field may be null, meaning the value is unset; getters return it unchanged.
     */
    private String bgColor;
    private String borderColor;
    private Integer radius;
    private Integer padding;
    private Integer gap;
    private Integer fontSize;
    private String color;

    public WidgetStyleMeta() {}

    private WidgetStyleMeta(Parcel in) {
        bgColor = in.readString();
        borderColor = in.readString();
        // readValue with the Integer class loader gives back the boxed value or null, matching
        // writeValue, so an unset size stays unset after the round trip.
        radius = (Integer) in.readValue(Integer.class.getClassLoader());
        padding = (Integer) in.readValue(Integer.class.getClassLoader());
        gap = (Integer) in.readValue(Integer.class.getClassLoader());
        fontSize = (Integer) in.readValue(Integer.class.getClassLoader());
        color = in.readString();
    }

    public static final Creator<WidgetStyleMeta> CREATOR = new Creator<WidgetStyleMeta>() {
        @Override
        public WidgetStyleMeta createFromParcel(Parcel in) {
            return new WidgetStyleMeta(in);
        }

        @Override
        public WidgetStyleMeta[] newArray(int size) {
            return new WidgetStyleMeta[size];
        }
    };

    public String getBgColor() {
        return bgColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public String getColor() {
        return color;
    }

    public Integer getFontSize() {
        return fontSize;
    }

    public Integer getGap() {
        return gap;
    }

    public Integer getPadding() {
        return padding;
    }

    public Integer getRadius() {
        return radius;
    }

    public void setBgColor(String bgColor) { this.bgColor = bgColor; }

    public void setBorderColor(String borderColor) { this.borderColor = borderColor; }

    public void setColor(String color) { this.color = color; }

    public void setFontSize(Integer fontSize) { this.fontSize = fontSize; }

    public void setGap(Integer gap) { this.gap = gap; }

    public void setPadding(Integer padding) { this.padding = padding; }

    public void setRadius(Integer radius) { this.radius = radius; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bgColor);
        dest.writeString(borderColor);
        // writeValue is used instead of writeInt because these fields are boxed and may be null;
        // unboxing a null for writeInt would throw NullPointerException.
        dest.writeValue(radius);
        dest.writeValue(padding);
        dest.writeValue(gap);
        dest.writeValue(fontSize);
        dest.writeString(color);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Represents a "box" widget node: a list of child nodes plus background, padding, radius and
 * border strings, on top of what the base class writes. Nodes travel through Android Parcels.
 * writeToParcel writes the base part first and then the five own fields. CREATOR rebuilds a node
 * through the private Parcel constructor, which reads the base part and then the same five fields
 * in the same order.
 */
package com.garravik.aiworkorder.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WidgetBoxNode extends AnyWidgetNode {
    
    /**
     * setChildren stores the caller's list itself and getChildren returns that same list, so a
     * change made through either reference shows up in this node.
     */
    private List<AnyWidgetNode> children;
    private String background;
    private String padding;
    private String radius;
    private String border;
    
    public String getBackground() {
        return background;
    }
    
    public String getBorder() {
        return border;
    }
    
    public List<AnyWidgetNode> getChildren() {
        return children;
    }
    
    public String getPadding() {
        return padding;
    }
    
    public String getRadius() {
        return radius;
    }
    
    public void setBackground(String background) {
        this.background = background;
    }
    
    public void setBorder(String border) {
        this.border = border;
    }
    
    public void setChildren(List<AnyWidgetNode> children) {
        this.children = children;
    }
    
    public void setPadding(String padding) {
        this.padding = padding;
    }
    
    public void setRadius(String radius) {
        this.radius = radius;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This write order is the parcel layout. The Parcel constructor reads children,
        // background, padding, radius and border in exactly this sequence, so reordering one side
        // alone would put values into the wrong fields.
        dest.writeList(children);
        dest.writeString(background);
        dest.writeString(padding);
        dest.writeString(radius);
        dest.writeString(border);
    }
    
    public WidgetBoxNode() {
        super("box");
    }
    
    public WidgetBoxNode(
            List<AnyWidgetNode> children,
            String background,
            String padding,
            String radius,
            String border,
            WidgetMeta meta
    ) {
        super("box");
        this.children = children;
        this.background = background;
        this.padding = padding;
        this.radius = radius;
        this.border = border;
        this.setMeta(meta);
    }
    
    private WidgetBoxNode(Parcel in) {
        super("box");
        readFromParcel(in);
        // readList fills a list it is given, so one is created first; a null children list written
        // on the other side arrives here as an empty list.
        children = new ArrayList<>();
        in.readList(children, AnyWidgetNode.class.getClassLoader());
        background = in.readString();
        padding = in.readString();
        radius = in.readString();
        border = in.readString();
    }
    
    public static final Parcelable.Creator<WidgetBoxNode> CREATOR = new Creator<WidgetBoxNode>() {
        @Override
        public WidgetBoxNode createFromParcel(Parcel source) {
            return new WidgetBoxNode(source);
        }
        
        @Override
        public WidgetBoxNode[] newArray(int size) {
            return new WidgetBoxNode[size];
        }
    };
}

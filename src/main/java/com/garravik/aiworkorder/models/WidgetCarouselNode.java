/*
 * Models a "carousel" widget node that holds an ordered list of child nodes besides the base part.
 * Parceling writes the base part and then the list, and the private Parcel constructor used by
 * CREATOR restores them in that order.
 */
package com.garravik.aiworkorder.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WidgetCarouselNode extends AnyWidgetNode {
    
    private List<AnyWidgetNode> children;
    
    public List<AnyWidgetNode> getChildren() {
        return children;
    }
    
    public void setChildren(List<AnyWidgetNode> children) {
        this.children = children;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(children);
    }
    
    public WidgetCarouselNode() {
        super("carousel");
    }
    
    public WidgetCarouselNode(List<AnyWidgetNode> children, WidgetMeta meta) {
        super("carousel");
        this.children = children;
        this.setMeta(meta);
    }
    
    private WidgetCarouselNode(Parcel in) {
        super("carousel");
        readFromParcel(in);
        children = new ArrayList<>();
        // Each child is rebuilt as the concrete Parcelable class recorded when it was written,
        // resolved with the AnyWidgetNode class loader. A null list on the writing side comes back
        // here empty rather than null.
        in.readList(children, AnyWidgetNode.class.getClassLoader());
    }
    
    public static final Parcelable.Creator<WidgetCarouselNode> CREATOR = new Creator<WidgetCarouselNode>() {
        @Override
        public WidgetCarouselNode createFromParcel(Parcel source) {
            return new WidgetCarouselNode(source);
        }
        
        @Override
        public WidgetCarouselNode[] newArray(int size) {
            return new WidgetCarouselNode[size];
        }
    };
}

/*
 * Models a "card" widget node whose only own field is its list of child nodes. writeToParcel
 * writes the base part and then the list, and the private constructor reached through CREATOR
 * reads them in that same order.
 */
package com.garravik.aiworkorder.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WidgetCardNode extends AnyWidgetNode {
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
    
    public WidgetCardNode() {
        super("card");
    }
    
    public WidgetCardNode(List<AnyWidgetNode> children, WidgetMeta meta) {
        super("card");
        this.children = children;
        this.setMeta(meta);
    }
    
    private WidgetCardNode(Parcel in) {
        super("card");
        readFromParcel(in);
        // The base part must be read before the list to match writeToParcel. readList appends into
        // this new list, and a null list written earlier arrives as an empty one.
        children = new ArrayList<>();
        in.readList(children, AnyWidgetNode.class.getClassLoader());
    }
    
    public static final Parcelable.Creator<WidgetCardNode> CREATOR = new Creator<WidgetCardNode>() {
        @Override
        public WidgetCardNode createFromParcel(Parcel source) {
            return new WidgetCardNode(source);
        }
        
        @Override
        public WidgetCardNode[] newArray(int size) {
            return new WidgetCardNode[size];
        }
    };
}

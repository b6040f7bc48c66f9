/*
 * Models a "list" widget node whose only own field is a list of child nodes. Parceling puts the
 * base part first and the children second, and the private constructor reached through CREATOR
 * reads them in that same order.
 */
package com.garravik.aiworkorder.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WidgetListNode extends AnyWidgetNode {
    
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
    
    public WidgetListNode() {
        super("list");
    }
    
    public WidgetListNode(List<AnyWidgetNode> children, WidgetMeta meta) {
        super("list");
        this.children = children;
        this.setMeta(meta);
    }
    
    private WidgetListNode(Parcel in) {
        super("list");
        readFromParcel(in);
        // readList appends into the list passed to it, so an empty one is created first; a null
        // list written on the other side leaves children empty rather than null.
        children = new ArrayList<>();
        in.readList(children, AnyWidgetNode.class.getClassLoader());
    }
    
    public static final Parcelable.Creator<WidgetListNode> CREATOR = new Creator<WidgetListNode>() {
        @Override
        public WidgetListNode createFromParcel(Parcel source) {
            return new WidgetListNode(source);
        }
        
        @Override
        public WidgetListNode[] newArray(int size) {
            return new WidgetListNode[size];
        }
    };
}

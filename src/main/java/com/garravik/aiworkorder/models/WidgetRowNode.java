/*
 * Models a "row" widget node that carries a list of child nodes besides the base part.
 * writeToParcel writes the base part and then the list, and the private Parcel constructor used by
 * CREATOR reads them in that same sequence.
 */
package com.garravik.aiworkorder.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WidgetRowNode extends AnyWidgetNode {
    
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
    
    public WidgetRowNode() {
        super("row");
    }
    
    public WidgetRowNode(List<AnyWidgetNode> children, WidgetMeta meta) {
        super("row");
        this.children = children;
        this.setMeta(meta);
    }
    
    private WidgetRowNode(Parcel in) {
        super("row");
        readFromParcel(in);
        // readList appends to a supplied list, so one is created here. A null children list on the
        // writing side comes back empty rather than null, and each child is rebuilt through
        // AnyWidgetNode's class loader.
        children = new ArrayList<>();
        in.readList(children, AnyWidgetNode.class.getClassLoader());
    }
    
    public static final Parcelable.Creator<WidgetRowNode> CREATOR = new Creator<WidgetRowNode>() {
        @Override
        public WidgetRowNode createFromParcel(Parcel source) {
            return new WidgetRowNode(source);
        }
        
        @Override
        public WidgetRowNode[] newArray(int size) {
            return new WidgetRowNode[size];
        }
    };
}

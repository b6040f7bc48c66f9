/*
 * Models a "col" widget node whose sole own field is a list of child nodes. Its Parcel form is the
 * base part followed by the list, written by writeToParcel and read back in that order by the
 * private constructor behind CREATOR.
 */
package com.garravik.aiworkorder.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WidgetColNode extends AnyWidgetNode {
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
    
    public WidgetColNode() {
        super("col");
    }
    
    public WidgetColNode(List<AnyWidgetNode> children, WidgetMeta meta) {
        super("col");
        this.children = children;
        this.setMeta(meta);
    }
    
    private WidgetColNode(Parcel in) {
        super("col");
        readFromParcel(in);
        // readList adds to a supplied list, hence the fresh ArrayList; if null was written,
        // children ends up empty here rather than null.
        children = new ArrayList<>();
        in.readList(children, AnyWidgetNode.class.getClassLoader());
    }
    
    public static final Parcelable.Creator<WidgetColNode> CREATOR = new Creator<WidgetColNode>() {
        @Override
        public WidgetColNode createFromParcel(Parcel source) {
            return new WidgetColNode(source);
        }
        
        @Override
        public WidgetColNode[] newArray(int size) {
            return new WidgetColNode[size];
        }
    };
}

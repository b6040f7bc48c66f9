/*
 * Models a "divider" widget node with one optional flag, flush. writeToParcel writes the base part
 * and then the flag, and the private Parcel constructor behind CREATOR reads them back in that
 * order.
 */
package com.garravik.aiworkorder.models;

import android.os.Parcel;
import android.os.Parcelable;

public class WidgetDividerNode extends AnyWidgetNode {
    
    /**
     * A boxed Boolean lets the flag be null; writeValue and readValue keep null, true and false
     * distinct across a parcel.
     */
    private Boolean flush;
    
    public Boolean getFlush() {
        return flush;
    }
    
    public void setFlush(Boolean flush) {
        this.flush = flush;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(flush);
    }
    
    public WidgetDividerNode() {
        super("divider");
    }
    
    public WidgetDividerNode(Boolean flush, WidgetMeta meta) {
        super("divider");
        this.flush = flush;
        this.setMeta(meta);
    }
    
    private WidgetDividerNode(Parcel in) {
        super("divider");
        readFromParcel(in);
        // The cast relies on writeToParcel having written this slot with writeValue as a Boolean
        // or null.
        flush = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }
    
    public static final Parcelable.Creator<WidgetDividerNode> CREATOR = new Creator<WidgetDividerNode>() {
        @Override
        public WidgetDividerNode createFromParcel(Parcel source) {
            return new WidgetDividerNode(source);
        }
        
        @Override
        public WidgetDividerNode[] newArray(int size) {
            return new WidgetDividerNode[size];
        }
    };
}

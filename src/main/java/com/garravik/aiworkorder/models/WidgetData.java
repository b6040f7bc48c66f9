/*
 * Carries one widget payload between Android components: widget and run ids, view, state, an
 * encoded form of the widget, a direction string, a tree of child nodes and style meta of type
 * WidgetStyleMeta. Unlike the node classes, it implements Parcelable directly and has no base
 * part. writeToParcel writes the eight fields, and the private constructor used by CREATOR reads
 * them back in the same order.
 */
package com.garravik.aiworkorder.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WidgetData implements Parcelable {
    
    private String widgetId;
    private String widgetRunId;
    private String view;
    private String state;
    private String encodedWidget;
    private String direction;
    private List<AnyWidgetNode> children;
    private WidgetStyleMeta meta;
    
    /**
     * Leaves every field null; values come in through the setters.
     */
    public WidgetData() {
    }
    
    private WidgetData(Parcel in) {
        widgetId = in.readString();
        widgetRunId = in.readString();
        view = in.readString();
        state = in.readString();
        encodedWidget = in.readString();
        direction = in.readString();
        // readList fills a list it is given, so one is made here; a null children list written by
        // writeList therefore returns as an empty list.
        children = new ArrayList<>();
        in.readList(children, AnyWidgetNode.class.getClassLoader());
        // A null meta written by writeParcelable reads back as null.
        meta = in.readParcelable(WidgetStyleMeta.class.getClassLoader());
    }
    
    @Override
    public int describeContents() {
        // Returning 0 tells the Parcelable framework that no special content, such as file
        // descriptors, is flagged for this object.
        return 0;
    }
    
    public List<AnyWidgetNode> getChildren() {
        return children;
    }
    
    public String getDirection() {
        return direction;
    }
    
    public String getEncodedWidget() {
        return encodedWidget;
    }
    
    public WidgetStyleMeta getMeta() {
        return meta;
    }
    
    public String getState() {
        return state;
    }
    
    public String getView() {
        return view;
    }
    
    public String getWidgetId() {
        return widgetId;
    }
    
    public String getWidgetRunId() {
        return widgetRunId;
    }
    
    public void setChildren(List<AnyWidgetNode> children) {
        this.children = children;
    }
    
    public void setDirection(String direction) {
        this.direction = direction;
    }
    
    public void setEncodedWidget(String encodedWidget) {
        this.encodedWidget = encodedWidget;
    }
    
    public void setMeta(WidgetStyleMeta meta) {
        this.meta = meta;
    }
    
    public void setState(String state) {
        this.state = state;
    }
    
    public void setView(String view) {
        this.view = view;
    }
    
    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }
    
    public void setWidgetRunId(String widgetRunId) {
        this.widgetRunId = widgetRunId;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the parcel layout and must match the constructor's reads one for
        // one; no superclass fields come before it.
        dest.writeString(widgetId);
        dest.writeString(widgetRunId);
        dest.writeString(view);
        dest.writeString(state);
        dest.writeString(encodedWidget);
        dest.writeString(direction);
        dest.writeList(children);
        dest.writeParcelable(meta, flags);
    }
    
    public static final Parcelable.Creator<WidgetData> CREATOR = new Creator<WidgetData>() {
        @Override
        public WidgetData createFromParcel(Parcel source) {
            return new WidgetData(source);
        }
        
        @Override
        public WidgetData[] newArray(int size) {
            return new WidgetData[size];
        }
    };
}

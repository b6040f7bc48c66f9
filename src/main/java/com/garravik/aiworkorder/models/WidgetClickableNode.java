/*
 * Represents a "clickable" widget node: a container of child nodes with background, padding and
 * radius strings, plus a click action and the widget id and run id that go with it. Parceling
 * writes the base part and then seven fields. CREATOR calls the private Parcel constructor, which
 * reads the base part and the same seven fields in the same order.
 */
package com.garravik.aiworkorder.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WidgetClickableNode extends AnyWidgetNode {
    
    /**
     * Kept by reference: setChildren stores the passed list and getChildren returns that same
     * list.
     */
    private List<AnyWidgetNode> children;
    private String background;
    private String padding;
    private String radius;
    private WidgetAction onClickAction;
    private String widgetId;
    private String widgetRunId;
    
    public String getBackground() {
        return background;
    }
    
    public List<AnyWidgetNode> getChildren() {
        return children;
    }
    
    public WidgetAction getOnClickAction() {
        return onClickAction;
    }
    
    public String getPadding() {
        return padding;
    }
    
    public String getRadius() {
        return radius;
    }
    
    public String getWidgetId() {
        return widgetId;
    }
    
    public String getWidgetRunId() {
        return widgetRunId;
    }
    
    public void setBackground(String background) {
        this.background = background;
    }
    
    public void setChildren(List<AnyWidgetNode> children) {
        this.children = children;
    }
    
    public void setOnClickAction(WidgetAction onClickAction) {
        this.onClickAction = onClickAction;
    }
    
    public void setPadding(String padding) {
        this.padding = padding;
    }
    
    public void setRadius(String radius) {
        this.radius = radius;
    }
    
    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }
    
    public void setWidgetRunId(String widgetRunId) {
        this.widgetRunId = widgetRunId;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // These seven writes form the parcel layout; the Parcel constructor reads children,
        // background, padding, radius, onClickAction, widgetId and widgetRunId in this exact
        // order.
        dest.writeList(children);
        dest.writeString(background);
        dest.writeString(padding);
        dest.writeString(radius);
        // writeParcelable accepts a null action, which readParcelable later returns as null.
        dest.writeParcelable(onClickAction, flags);
        dest.writeString(widgetId);
        dest.writeString(widgetRunId);
    }
    
    public WidgetClickableNode() {
        super("clickable");
    }
    
    public WidgetClickableNode(
            List<AnyWidgetNode> children,
            String background,
            String padding,
            String radius,
            WidgetAction onClickAction,
            String widgetId,
            String widgetRunId,
            WidgetMeta meta
    ) {
        super("clickable");
        this.children = children;
        this.background = background;
        this.padding = padding;
        this.radius = radius;
        this.onClickAction = onClickAction;
        this.widgetId = widgetId;
        this.widgetRunId = widgetRunId;
        this.setMeta(meta);
    }
    
    private WidgetClickableNode(Parcel in) {
        super("clickable");
        // Reads the base part first, mirroring writeToParcel, where super.writeToParcel runs
        // before the own fields are written.
        readFromParcel(in);
        // A new list is required because readList appends into a given list; a null or empty list
        // written earlier leaves it empty.
        children = new ArrayList<>();
        in.readList(children, AnyWidgetNode.class.getClassLoader());
        background = in.readString();
        padding = in.readString();
        radius = in.readString();
        onClickAction = in.readParcelable(WidgetAction.class.getClassLoader());
        widgetId = in.readString();
        widgetRunId = in.readString();
    }
    
    public static final Parcelable.Creator<WidgetClickableNode> CREATOR = new Creator<WidgetClickableNode>() {
        @Override
        public WidgetClickableNode createFromParcel(Parcel source) {
            return new WidgetClickableNode(source);
        }
        
        @Override
        public WidgetClickableNode[] newArray(int size) {
            return new WidgetClickableNode[size];
        }
    };
}

/*
 * Describes a "button" widget node: its text (content, falling back to label), style, block and
 * disabled flags, an optional click action, and the widget id, run id, action type and payload
 * strings that go with a click. Three public constructors exist: an empty one, a full one that
 * also attaches meta, and a short one that sets only the ids, action type and payload. For Parcel
 * transport, writeToParcel emits the base part and then ten fields. The private constructor behind
 * CREATOR reads them back in that order.
 */
package com.garravik.aiworkorder.models;

import android.os.Parcel;
import android.os.Parcelable;

public class WidgetButtonNode extends AnyWidgetNode {
    
    private String content;
    private String label;
    private String style;
    /**
     * Boxed so that null can mean unset, as distinct from false; writeValue and readValue carry
     * that null through a parcel, and the same holds for disabled.
     */
    private Boolean block;
    private WidgetAction onClickAction;
    private String widgetId;
    private String widgetRunId;
    private String actionType;
    private String payload;
    private Boolean disabled;
    
    // Getters
    public String getActionType() {
        return actionType;
    }
    
    public Boolean getBlock() {
        return block;
    }
    
    public String getContent() {
        return content;
    }
    
    public Boolean getDisabled() {
        return disabled;
    }
    
    /**
     * Picks content whenever it is non-null, else label. Content "Save" with label "Submit" yields
     * "Save", content null yields "Submit", and both null yields null.
     */
    public String getEffectiveLabel() {
        return content != null ? content : label;
    }
    
    public String getLabel() {
        return label;
    }
    
    public WidgetAction getOnClickAction() {
        return onClickAction;
    }
    
    public String getPayload() {
        return payload;
    }
    
    public String getStyle() {
        return style;
    }
    
    public String getWidgetId() {
        return widgetId;
    }
    
    public String getWidgetRunId() {
        return widgetRunId;
    }
    
    // Setters
    public void setActionType(String actionType) {
        this.actionType = actionType;
    }
    
    public void setBlock(Boolean block) {
        this.block = block;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    public void setDisabled(Boolean disabled) {
        this.disabled = disabled;
    }
    
    public void setLabel(String label) {
        this.label = label;
    }
    
    public void setOnClickAction(WidgetAction onClickAction) {
        this.onClickAction = onClickAction;
    }
    
    public void setPayload(String payload) {
        this.payload = payload;
    }
    
    public void setStyle(String style) {
        this.style = style;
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
        dest.writeString(content);
        dest.writeString(label);
        dest.writeString(style);
        dest.writeValue(block);
        // writeParcelable also stores the action's class name and accepts null, so a button with
        // no click action reads back with onClickAction null.
        dest.writeParcelable(onClickAction, flags);
        dest.writeString(widgetId);
        dest.writeString(widgetRunId);
        dest.writeString(actionType);
        dest.writeString(payload);
        dest.writeValue(disabled);
    }
    
    public WidgetButtonNode() {
        super("button");
    }
    
    public WidgetButtonNode(
            String content,
            String label,
            String style,
            Boolean block,
            WidgetAction onClickAction,
            String widgetId,
            String widgetRunId,
            String actionType,
            String payload,
            Boolean disabled,
            WidgetMeta meta
    ) {
        super("button");
        this.content = content;
        this.label = label;
        this.style = style;
        this.block = block;
        this.onClickAction = onClickAction;
        this.widgetId = widgetId;
        this.widgetRunId = widgetRunId;
        this.actionType = actionType;
        this.payload = payload;
        this.disabled = disabled;
        this.setMeta(meta);
    }
    
    // 简化构造函数：用于直接创建按钮
    public WidgetButtonNode(String widgetId, String widgetRunId, String actionType, String payload) {
        // Only the four given fields are set; content, label, style, block, onClickAction and
        // disabled stay null and setMeta is not called. As a result, getEffectiveLabel returns
        // null until setContent or setLabel is used.
        super("button");
        this.widgetId = widgetId;
        this.widgetRunId = widgetRunId;
        this.actionType = actionType;
        this.payload = payload;
    }
    
    private WidgetButtonNode(Parcel in) {
        super("button");
        // Base fields are read before the ten below because writeToParcel calls
        // super.writeToParcel before writing them, so both sequences must change together.
        readFromParcel(in);
        content = in.readString();
        label = in.readString();
        style = in.readString();
        // The cast holds only while this slot is written by writeValue with a Boolean or null, as
        // writeToParcel does.
        block = (Boolean) in.readValue(Boolean.class.getClassLoader());
        onClickAction = in.readParcelable(WidgetAction.class.getClassLoader());
        widgetId = in.readString();
        widgetRunId = in.readString();
        actionType = in.readString();
        payload = in.readString();
        disabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }
    
    public static final Parcelable.Creator<WidgetButtonNode> CREATOR = new Creator<WidgetButtonNode>() {
        @Override
        public WidgetButtonNode createFromParcel(Parcel source) {
            return new WidgetButtonNode(source);
        }
        
        @Override
        public WidgetButtonNode[] newArray(int size) {
            return new WidgetButtonNode[size];
        }
    };
}

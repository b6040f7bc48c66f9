/*
 * Holds one chat entry: an int type, text content, an optional work order and handler list, and
 * three flags about editing and appointing.
 */
package com.dornemex.re.housekeeper.improve.ai.bean;

import java.util.List;

public class ChatMessage {
    /**
     * No constants for type are declared here; callers decide what each value means, and an unset
     * entry reads 0.
     */
    private int type;
    private String content;
    private WorkOrder workOrder;
    /**
     * This flag and the two below start false, like every Java boolean field, until a setter
     * changes them.
     */
    private boolean canEdit;
    private boolean hasClickNotAppointBtn;
    private boolean hasAppoint;
    /**
     * Null until setHandlerList is called; the list is kept as given, and callers that change it
     * later change this entry too.
     */
    private List<HandlerUser> handlerList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public WorkOrder getWorkOrder() {
        return workOrder;
    }

    public void setWorkOrder(WorkOrder workOrder) {
        this.workOrder = workOrder;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public boolean isHasClickNotAppointBtn() {
        return hasClickNotAppointBtn;
    }

    public void setHasClickNotAppointBtn(boolean hasClickNotAppointBtn) {
        this.hasClickNotAppointBtn = hasClickNotAppointBtn;
    }

    public boolean isHasAppoint() {
        return hasAppoint;
    }

    public void setHasAppoint(boolean hasAppoint) {
        this.hasAppoint = hasAppoint;
    }

    public List<HandlerUser> getHandlerList() {
        return handlerList;
    }

    public void setHandlerList(List<HandlerUser> handlerList) {
        this.handlerList = handlerList;
    }
}

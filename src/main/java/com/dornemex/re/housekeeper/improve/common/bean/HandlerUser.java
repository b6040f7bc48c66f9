/*
 * Serializable handler entry whose selected flag is the only field the app changes; id and name
 * come only from parsing.
 */
package com.dornemex.re.housekeeper.improve.common.bean;

import java.io.Serializable;

/**
 * 处理人(getProjectEmployees). selected is the pick state on the handler screen.
 */
public class HandlerUser implements Serializable {

    private String id;
    private String name;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The flag lives on the object, so every list holding the same instance sees the change.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

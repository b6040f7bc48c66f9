/*
 * Wraps a serializable list of HandlerUser rows, which can be reached both directly and through
 * the getter and setter.
 */
package com.dornemex.re.housekeeper.improve.common.bean;

import java.io.Serializable;
import java.util.List;

public class HandlerUserListBean implements Serializable {

    public List<HandlerUser> rows;

    public List<HandlerUser> getRows() {
        return rows;
    }

    public void setRows(List<HandlerUser> rows) {
        this.rows = rows;
    }
}

/*
 * Wraps HandlerUser entries under rows, typed as ArrayList rather than List; null until set.
 */
package com.dornemex.re.housekeeper.improve.ai.bean;

import java.util.ArrayList;

public class HandlerUserListBean {

    private ArrayList<HandlerUser> rows;

    public ArrayList<HandlerUser> getRows() {
        return rows;
    }

    public void setRows(ArrayList<HandlerUser> rows) {
        this.rows = rows;
    }
}

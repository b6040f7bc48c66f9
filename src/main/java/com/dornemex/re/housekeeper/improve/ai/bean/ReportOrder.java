/*
 * Holds a single woID string, null until setWoID is called.
 */
package com.dornemex.re.housekeeper.improve.ai.bean;

public class ReportOrder {
    private String woID;

    public String getWoID() {
        return woID;
    }

    public void setWoID(String woID) {
        this.woID = woID;
    }
}

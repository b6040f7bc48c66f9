/*
 * Holds a mutable index, count, payload and label, starting as -1, 0, null and an empty string.
 */
package com.dornemex.re.housekeeper.utils;

public class StateHolder {
    public int index;
    public int count;
    public Object payload;
    public String label;

    public StateHolder() {
        this.index = -1;
        this.count = 0;
        this.payload = null;
        this.label = "";
    }
}

/*
 * Mutable holder of a text label with an integer code and size, which default to 101 and 11 unless
 * a constructor or setter supplies other values.
 */
package com.dornemex.re.housekeeper.utils;

import androidx.annotation.Nullable;

public class LabeledItem {
    public @Nullable String label;
    public  int code =101 ;
    public  int size = 11;


    public LabeledItem(String label) {
        this.label = label;
        this.code = 101;
        this.size = 11;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getCode() {
        return code;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getSize() {
        return size;
    }

    public String getLabel() {
        return label;
    }


    /**
     * Size stays at 11 here; only the three-argument constructor sets all three fields from its
     * arguments.
     */
    public LabeledItem(String label, int code) {
        this.label = label;
        this.code = code;
        this.size = 11;
    }

    public LabeledItem(String label, int code, int size) {
        this.label = label;
        this.code = code;
        this.size = size;
    }
}

/*
 * Paged list with the current page number and the page count.
 */
package com.dornemex.re.housekeeper.improve.devicemanage.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the device list: current page, page count and the rows of this page.
 */
public class DeviceListEntity {

    private int current;
    private int pages;
    private List<DeviceEntity> rows;

    public int getCurrent() {
        return current;
    }

    public int getPages() {
        return pages;
    }

    public List<DeviceEntity> getRows() {
        // Never null. When rows is missing, a new empty list is returned on each call, so anything
        // added to it is lost.
        return rows == null ? new ArrayList<DeviceEntity>() : rows;
    }
}

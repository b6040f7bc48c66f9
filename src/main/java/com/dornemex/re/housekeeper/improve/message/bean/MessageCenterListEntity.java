/*
 * Paged message list with the current page and the page count.
 */
package com.dornemex.re.housekeeper.improve.message.bean;

import java.util.List;

/**
 * 消息中心分页列表(getMessageCenterList)
 */
public class MessageCenterListEntity {

    private int current;
    private int pages;
    private List<MessageCenterEntity> rows;

    public int getCurrent() {
        return current;
    }

    public int getPages() {
        return pages;
    }

    /**
     * Unlike the device list, this can return null when rows is missing, so callers must check.
     */
    public List<MessageCenterEntity> getRows() {
        return rows;
    }
}

/*
 * Holds one page of circle messages in rows, plus pages, which stays 0 if the reply omits it.
 */
package com.dornemex.re.housekeeper.improve.circle.bean;

import java.util.List;

/**
 * 圈子消息分页列表
 */
public class CircleMessageOuter {

    private int pages;
    private List<CircleMessage> rows;

    public int getPages() {
        return pages;
    }

    public List<CircleMessage> getRows() {
        return rows;
    }
}

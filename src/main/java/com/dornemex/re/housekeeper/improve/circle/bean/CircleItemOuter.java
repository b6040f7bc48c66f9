/*
 * Holds one page of posts in rows, plus pages, which stays 0 if the reply omits it.
 */
package com.dornemex.re.housekeeper.improve.circle.bean;

import java.util.List;

/**
 * 圈子动态分页列表
 */
public class CircleItemOuter {

    private int pages;
    private List<CircleItem> rows;

    public int getPages() {
        return pages;
    }

    public List<CircleItem> getRows() {
        return rows;
    }
}

/*
 * Holds one page of rows. hasMoreData compares current times rowCount with total; for example, 2
 * times 10 gives 20, which is less than 25, so it returns true.
 */
package com.dornemex.re.housekeeper.improve.common.bean;

import java.util.List;

public class PageListBean<T> {
    public int current;
    public int rowCount;
    public int total;
    public List<T> rows;

    public boolean hasMoreData() {
        return current * rowCount < total;
    }
}

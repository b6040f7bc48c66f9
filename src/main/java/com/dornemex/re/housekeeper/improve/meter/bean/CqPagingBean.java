/*
 * One page of results of any type, with the item list and the page and total counts as ints.
 */
package com.dornemex.re.housekeeper.improve.meter.bean;

import java.util.List;

public class CqPagingBean<T> {
    public List<T> data;
    public int pages;
    public int total;
}

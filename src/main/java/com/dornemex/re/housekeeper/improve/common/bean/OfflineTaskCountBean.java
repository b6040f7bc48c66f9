/*
 * Holds a total plus three separate task counts as plain integers.
 */
package com.dornemex.re.housekeeper.improve.common.bean;

public class OfflineTaskCountBean {
    public int total;
    public int insCount;
    public int mainCount;
    public int todoCount;
}

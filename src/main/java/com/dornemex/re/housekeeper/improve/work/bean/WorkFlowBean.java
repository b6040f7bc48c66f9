/*
 * Holds the pending-approval list's url and its pending flow count.
 */
package com.dornemex.re.housekeeper.improve.work.bean;

/**
 * 待审批流程
 */
public class WorkFlowBean {

    public String url;
    public int    flowCount;
}

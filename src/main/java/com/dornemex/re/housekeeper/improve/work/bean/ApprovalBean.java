/*
 * Holds one approval row's workflow name, pending count and jump target.
 */
package com.dornemex.re.housekeeper.improve.work.bean;

public class ApprovalBean {
    public String workflowName;
    public int    flowCount;
    public String jumpUrl;
}

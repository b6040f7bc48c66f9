/*
 * Work-order counts per status.
 */
package com.dornemex.re.housekeeper.model;

/**
 * 工单各状态数量: the work-order counts of the to-do hub (分派 / 处理 / 查验), each as the text
 * shown on its row. Passed to PendingDealActivity as the "CountByStatusEntity" extra.
 */
public class CountByStatusEntity extends BaseEntity {

    /**
     * Fixed ID for Intent serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Counts are strings shown as given; empty when missing.
     */
    public String acceptedTodayCount = "";
    public String acceptUnAssignedTimeOutCount = "";
    public String acceptUnAssignedCount = "";
    public String handleFinishTodayCount = "";
    public String handleTimeOutCount = "";
    public String handleCount = "";
    public String completeFinishTodayCount = "";
    public String completeCount = "";
}

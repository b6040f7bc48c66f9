/*
 * The total work-order count shown as a badge.
 */
package com.dornemex.re.housekeeper.improve.work.bean;

/**
 * 工单数量(getWorkOrderCount). WorkPresenter.fetchOrderCount posts total as the badge of the
 * work toolbar.
 */
public class WorkOrderCountBean {
    public int total;
}

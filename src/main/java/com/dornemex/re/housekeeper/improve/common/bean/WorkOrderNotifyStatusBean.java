package com.dornemex.re.housekeeper.improve.common.bean;

/**
 * 工单消息通知状态
 */
public class WorkOrderNotifyStatusBean {
    /**
     * Each switch is the string "0" or "1", so compare it as text.
     */
    public String workOrderSendStatus;//发起工单消息开关状态(0:关，1:开)
    public String woProcessPressStatus;//工单催单消息开关状态 （0：关，1：开）
    public String workOrderGrabStatus;//工单抢单消息开关状态 （0：关，1：开）
    public String workOrderADDStatus;//工单加单消息开关状态 （0：关，1：开）
}

/*
 * Holds three maintenance work-order notification switches, each a string where "0" means off and
 * "1" means on.
 */
package com.dornemex.re.housekeeper.improve.common.bean;

/**
 * 首页工单消息通知状态
 */
public class MainOrderNotifyStatusBean {
    public String maintainWoprocessCheckStatus;//维保工作流工单消息开关状态(0:关，1:开)
    public String maintainWorkOrderDisposeStatus;//维保处理工单消息开关状态(0:关，1:开)
    public String maintainWorkOrderSendStatus;//维保发起工单消息开关状态(0:关，1:开)
}

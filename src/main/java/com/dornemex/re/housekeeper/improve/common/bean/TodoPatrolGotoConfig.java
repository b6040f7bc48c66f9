/*
 * Holds a single page link string for offline patrol to-do items.
 */
package com.dornemex.re.housekeeper.improve.common.bean;

/**
 * 待办中线下巡检关联跳转pc端的页面链接
 */
public class TodoPatrolGotoConfig {
    public String todoOfflinePatrol;//线下巡检
}

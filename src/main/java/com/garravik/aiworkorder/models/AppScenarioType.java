/*
 * Lists the app's scenario kinds, each tied to a fixed integer code returned by getValue. The
 * codes are given explicitly and do not follow declaration order: 6 is unassigned, so
 * YUNZHJIA_ROBOT is 7 while its ordinal is 6. Code that stores or sends a scenario should use
 * getValue rather than ordinal.
 */
package com.garravik.aiworkorder.models;

/**
 * 应用场景类型枚举
 */
public enum AppScenarioType {
    /** 派单 */
    WORKORDER_CREATE(0),
    
    /** 社区通知 */
    COMMUNITY_NOTICE(1),
    
    /** 转派 */
    WORKORDER_TRANSFER(2),
    
    /** PC客服 */
    PC_CUSTOMER_SERVICE(3),
    
    /** 管家客服 */
    BUTLER_CUSTOMER_SERVICE(4),
    
    WOJIA_CUSTOMER_SERVICE(5),
    
    YUNZHJIA_ROBOT(7),
    
    /** AI查询 */
    AI_QUERY(8),
    
    /** AI收费助手 */
    AI_CHARGE_ASSISTANT(9),
    
    ANTI_CHEAT(10),
    
    /** AI收费助手Pro */
    AI_CHARGE_ASSISTANT_PRO(11),
    
    YUNZHJIA_WORKORDER(12);
    
    private final int value;
    
    AppScenarioType(int value) {
        this.value = value;
    }
    
    public int getValue() {
        return value;
    }
}

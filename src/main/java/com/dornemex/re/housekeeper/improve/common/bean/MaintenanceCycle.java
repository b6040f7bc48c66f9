/*
 * Enum pairing each maintenance cycle code with its display label.
 */
package com.dornemex.re.housekeeper.improve.common.bean;

/**
 * 保养周期. The codes are the cycle codes the equipment records carry, the same set as
 * InspectionCycle; mName is the label shown in the cycle filter and matched by the task search.
 */
public enum MaintenanceCycle {
    ALL("all", "所有"),
    EACH_DAY("day", "日保"),
    EACH_WEEK("week", "周保"),
    EACH_MONTH("month", "月保"),
    DUAL_WEEK("double_week", "双周保"),
    EACH_QUARTER("quarter", "季保"),
    HALF_YEAR("half_year", "半年保"),
    EACH_YEAR("year", "年保"),
    DEFINE("define", "自定义");

    /**
     * Public and not final, so both values are read straight from the constant; writing to them
     * changes that constant everywhere it is used.
     */
    public String mCycle;
    public String mName;

    /**
     * The order of the constants is the declaration order, with ALL first and DEFINE last.
     */
    MaintenanceCycle(String cycle, String name) {
        mCycle = cycle;
        mName = name;
    }
}

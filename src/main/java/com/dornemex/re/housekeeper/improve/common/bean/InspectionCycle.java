/*
 * Lists the inspection cycle choices. Each one pairs a code string, such as "double_week", with a
 * Chinese display name, and both are stored in public fields.
 */
package com.dornemex.re.housekeeper.improve.common.bean;

public enum InspectionCycle {
    ALL("all", "所有"),
    EACH_DAY("day", "日检"),
    EACH_WEEK("week", "周检"),
    EACH_MONTH("month", "月检"),
    DUAL_WEEK("double_week", "双周检"),
    EACH_QUARTER("quarter", "季检"),
    HALF_YEAR("half_year", "半年检"),
    EACH_YEAR("year", "年检"),
    DEFINE("define", "自定义");

    public String mCycle;
    public String mName;

    InspectionCycle(String cycle, String name) {
        mCycle = cycle;
        mName = name;
    }
}

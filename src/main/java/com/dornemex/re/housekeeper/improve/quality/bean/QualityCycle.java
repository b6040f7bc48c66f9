/*
 * Pairs each check-period label with its length in days.
 */
package com.dornemex.re.housekeeper.improve.quality.bean;

/**
 * 检查时间：当天、三天内、一周内、一月内、全部
 */
public enum QualityCycle {

    ONE_DAY("当天",1),
    THREE_DAY("三天内",3),
    SEVEN_DAY("一周内",7),
    ONE_MONTH("一月内",30),
    /**
     * -1 is not a length, so date arithmetic on getDay must handle ALL separately.
     */
    ALL("全部",-1);

    private String mCycle;
    private int mDay;

    QualityCycle(String cycle, int day) {
        this.mCycle = cycle;
        this.mDay = day;
    }

    public String getCycle(){
        return mCycle;
    }

    public int getDay() {
        return mDay;
    }

    /**
     * The setters change the shared constant for the whole process.
     */
    public void setCycle(String cycle) {
        mCycle = cycle;
    }

    public void setDay(int day) {
        mDay = day;
    }
}

/*
 * Holds three sign counts, each tied to a period (month, week, day). Each setter stores an int and
 * the matching getter returns it, and an unset count reads as 0.
 */
package com.dornemex.re.housekeeper.improve.patrol.bean;

public class LeakageSignInfoBean {

    private int lastmonthCount;
    private int lastweekCount;
    private int yesterdayCount;

    public int getLastmonthCount() {
        return lastmonthCount;
    }

    public int getLastweekCount() {
        return lastweekCount;
    }

    public int getYesterdayCount() {
        return yesterdayCount;
    }

    public void setLastmonthCount(int lastmonthCount) {
        this.lastmonthCount = lastmonthCount;
    }

    public void setLastweekCount(int lastweekCount) {
        this.lastweekCount = lastweekCount;
    }

    public void setYesterdayCount(int yesterdayCount) {
        this.yesterdayCount = yesterdayCount;
    }


}

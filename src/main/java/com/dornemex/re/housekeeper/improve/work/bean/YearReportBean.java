package com.dornemex.re.housekeeper.improve.work.bean;

public class YearReportBean {
    public String id;
    /**
     * Each flag is an int where 0 means hidden and 1 means shown.
     */
    public int isShowCharge;   // 是否显示费用年报  0：否 1：是
    public int isShowRent;     // 是否显示租金年报  0：否 1：是
    public int isShowPatrol;   // 是否显示巡更年报  0：否 1：是
    public int isShowQuality;  // 是否显示品质年报  0：否 1：是
    public int isShowEqu;      // 是否显示设施年报  0：否 1：是
    public int isShowCsc;      // 是否显示客服年报  0：否 1：是
    public int isShowReport;// 是否显示年报信息  0：否 1：是
}

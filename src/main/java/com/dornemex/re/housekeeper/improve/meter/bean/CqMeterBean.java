/*
 * Plain record of one meter reading row, with ids, location, type and readings; every field,
 * readings and dates included, is a string.
 */
package com.dornemex.re.housekeeper.improve.meter.bean;

public class CqMeterBean {
    /**
     * SortPreference.SortField keeps beforeReadDate, number and roomName as literal strings, so
     * renaming any of these fields must be matched there.
     */
    public String beforeReadDate; //抄表日期
    public String beforeReadDateStr;
    public String buildingId;
    public String floor;
    public String headId;
    public String lastReading;
    public String meterDetailId;
    public String meterId;
    public String meterType;
    public String number; //仪表名称
    public String projectId;
    public String range; //量程
    public String roomId;
    public String roomName; //房间号
    public String setType;
    public String thisReading;
    public String unitId;
}

/*
 * Plain record of one building's ids, names, set type and unread-meter count, all held as strings.
 */
package com.dornemex.re.housekeeper.improve.meter.bean;

public class CqBuildingBean {
    public String buildingId;
    public String buildingName;
    public String noMeterReadNum;
    public String publicAreaId;
    public String publicAreaName;
    public String setType;
}

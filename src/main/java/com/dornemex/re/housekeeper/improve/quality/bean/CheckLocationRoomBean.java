/*
 * Names one check-location room from project down to room, plus the room ID.
 */
package com.dornemex.re.housekeeper.improve.quality.bean;

public class CheckLocationRoomBean {
    public String projectName;
    public String buildingName;
    public String buildUnitName;
    public String roomName;
    public String roomID;
}

/*
 * Holds a work order being drafted: ids, customer phone, type, description, expected date, area
 * kind and public area name, plus submit and permission flags. Every value is kept as a string or
 * primitive, with no checks or conversion.
 */
package com.dornemex.re.housekeeper.improve.ai.bean;

public class WorkOrder {

    private String id;
    private String roomID;
    private String cusTel;
    private String type;
    private String description;
    /**
     * Kept as a string, so the date format is the caller's choice and is not validated here.
     */
    private String expectDate;
    /**
     * areaType is an int whose values are not named here; an unset instance reads 0.
     */
    private int areaType;
    /**
     * Stored apart from areaType; nothing here clears it when the area type changes.
     */
    private String publicAreaName;
    /**
     * Both flags are false on a new instance until their setters run.
     */
    private boolean hasSubmit;
    private boolean hasAppointPermission;

    public int getAreaType() {
        return areaType;
    }

    public void setAreaType(int areaType) {
        this.areaType = areaType;
    }

    public String getPublicAreaName() {
        return publicAreaName;
    }

    public void setPublicAreaName(String publicAreaName) {
        this.publicAreaName = publicAreaName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExpectDate() {
        return expectDate;
    }

    public void setExpectDate(String expectDate) {
        this.expectDate = expectDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }


    public String getCusTel() {
        return cusTel;
    }

    public void setCusTel(String cusTel) {
        this.cusTel = cusTel;
    }

    public boolean isHasSubmit() {
        return hasSubmit;
    }

    public void setHasSubmit(boolean hasSubmit) {
        this.hasSubmit = hasSubmit;
    }

    public boolean isHasAppointPermission() {
        return hasAppointPermission;
    }

    public void setHasAppointPermission(boolean hasAppointPermission) {
        this.hasAppointPermission = hasAppointPermission;
    }

}

/*
 * Model image URLs with their time.
 */
package com.dornemex.re.housekeeper.model;

import java.util.ArrayList;

/**
 * The floor-plan image URLs of every room model, as /api/checkRoomModel/getCheckRoomModelImg
 * returns them, with the image time that HousekeeperPrefs keeps.
 */
public class CheckRoomModelImgListEntity extends BaseEntity {

    private static final long serialVersionUID = 8833920172367125904L;
    /**
     * Server result status of the request.
     */
    public ResultEntity resultEntity = new ResultEntity();
    public ArrayList<String> img = new ArrayList<String>();
    /**
     * Empty until set from the server answer.
     */
    public String time = "";
}

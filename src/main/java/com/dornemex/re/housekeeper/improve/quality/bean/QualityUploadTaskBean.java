/*
 * The task's own upload data, stored through ORMLite: result, description, local image and audio
 * paths, task name, times, status and check location.
 */
package com.dornemex.re.housekeeper.improve.quality.bean;

import com.j256.ormlite.field.DatabaseField;

public class QualityUploadTaskBean {

    @DatabaseField(id = true)
    public String id;

    @DatabaseField
    public String checkResult;
    @DatabaseField
    public String description;
    @DatabaseField
    public String imagePath;
    @DatabaseField
    public String projectID;
    @DatabaseField
    public String audioPath;
    @DatabaseField
    public String taskName;
    @DatabaseField
    public String startTime;
    @DatabaseField
    public String endTime;
    @DatabaseField
    public int taskStatus;
    @DatabaseField
    public String phoneNum;
    @DatabaseField
    public String checkLocationRoomID;
    @DatabaseField
    public int checkLocationType; //检查地点类型
    @DatabaseField
    public String checkPlace;           //检查地点

    /**
     * Without DatabaseField these two ID fields are never stored and live only on the in-memory
     * object.
     */
    public String imgIDs;
    public String audioID;

}

/*
 * One rectification item queued for upload and stored through ORMLite. It holds the result,
 * description, local image and audio paths, rectifier IDs and time, task details and check
 * location.
 */
package com.dornemex.re.housekeeper.improve.quality.bean;

import com.j256.ormlite.field.DatabaseField;

public class QualityUploadRectifyBean {

    @DatabaseField(id = true)
    public String id;

    @DatabaseField
    public String taskID;
    @DatabaseField
    public String description;
    @DatabaseField
    public String checkResult;
    @DatabaseField
    public String imagePath;
    @DatabaseField
    public String projectID;
    @DatabaseField
    public String phoneNum;
    @DatabaseField
    public String audioPath;
    @DatabaseField
    public String rectifierIDs;
    @DatabaseField
    public String rectifierTime;
    @DatabaseField
    public String taskName;
    @DatabaseField
    public String startTime;
    @DatabaseField
    public String endTime;
    @DatabaseField
    public int taskStatus;
    @DatabaseField
    public String checkLocationRoomID;
    @DatabaseField
    public int checkLocationType;       //检查地点类型
    @DatabaseField
    public String checkPlace;           //检查地点

    /**
     * imgIDs and audioID have no DatabaseField annotation, so ORMLite never stores them; they
     * exist only on the in-memory object.
     */
    public String imgIDs;
    public String audioID;


    /**
     * Upload status and failure message are not persisted either, so an item read back from the
     * database has them at their defaults, 0 and null.
     */
    public int uploadStatus;//上传状态
    public String failMsg;

    /**
     * Prints every field except checkLocationRoomID, checkLocationType and checkPlace.
     */
    @Override
    public String toString() {
        return "QualityUploadRectifyBean{" +
                "id='" + id + '\'' +
                ", taskID='" + taskID + '\'' +
                ", description='" + description + '\'' +
                ", checkResult='" + checkResult + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", projectID='" + projectID + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", audioPath='" + audioPath + '\'' +
                ", rectifierIDs='" + rectifierIDs + '\'' +
                ", rectifierTime='" + rectifierTime + '\'' +
                ", taskName='" + taskName + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", taskStatus=" + taskStatus +
                ", imgIDs='" + imgIDs + '\'' +
                ", audioID='" + audioID + '\'' +
                ", uploadStatus=" + uploadStatus +
                ", failMsg='" + failMsg + '\'' +
                '}';
    }
}

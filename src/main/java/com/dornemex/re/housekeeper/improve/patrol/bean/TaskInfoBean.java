/*
 * Holds the settings and progress of one task: counters, flags, text times and a nested TaskBean.
 * All accessors store and return fields unchanged.
 */
package com.dornemex.re.housekeeper.improve.patrol.bean;

public class TaskInfoBean {
    private int current;
    private String id;
    /**
     * Kept as a String, unlike the boolean limitFlag and noFeedback, so its value is read as text.
     */
    private String isPictureUpload;
    private boolean limitFlag;
    private String limitTime;
    private String name;
    private boolean noFeedback;
    private int record;
    private TaskBean task;
    private String time;

    /**
     * Public fields with no accessors, read and written directly, unlike the getter and setter
     * pattern used for the rest.
     */
    public String startTime;
    public String endTime;


    public int getCurrent() {
        return current;
    }

    public String getId() {
        return id;
    }

    public String getIsPictureUpload() {
        return isPictureUpload;
    }

    public boolean isLimitFlag() {
        return limitFlag;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public String getName() {
        return name;
    }

    public boolean isNoFeedback() {
        return noFeedback;
    }

    public int getRecord() {
        return record;
    }

    public TaskBean getTask() {
        return task;
    }

    public String getTime() {
        return time;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsPictureUpload(String isPictureUpload) {
        this.isPictureUpload = isPictureUpload;
    }

    public void setLimitFlag(boolean limitFlag) {
        this.limitFlag = limitFlag;
    }

    public void setLimitTime(String limitTime) {
        this.limitTime = limitTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoFeedback(boolean noFeedback) {
        this.noFeedback = noFeedback;
    }

    public void setRecord(int record) {
        this.record = record;
    }

    public void setTask(TaskBean task) {
        this.task = task;
    }

    public void setTime(String time) {
        this.time = time;
    }


    /**
     * Declares no members, so the task field can only show whether an instance is present or null.
     */
    public static class TaskBean {

    }
}

/*
 * Read-only record of one patrol staff member.
 */
package com.dornemex.re.housekeeper.improve.patrol.bean;

/**
 * 项目巡更人员(getProjectStaffInfo)
 */
public class PatrolMemberInfoBean {

    private String userId;
    private String taskId;
    private String name;
    private String department;
    /**
     * Kept as text exactly as sent; the code does not interpret its values.
     */
    private String status;
    /**
     * Coordinates are strings, so callers must parse them before using them as numbers, and a null
     * or malformed value fails at that point.
     */
    private String longitude;
    private String latitude;

    public String getUserId() {
        return userId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getName() {
        return name;
    }

    public String getDepartment() {
        return department;
    }

    public String getStatus() {
        return status;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}

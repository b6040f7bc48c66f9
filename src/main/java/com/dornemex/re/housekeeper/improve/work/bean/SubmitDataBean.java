/*
 * Counts of unsent inspection and maintenance records, plus whether an upload of each kind is
 * running.
 */
package com.dornemex.re.housekeeper.improve.work.bean;

/**
 * What the uncommitted-task dialog shows: the inspection and maintenance records not yet uploaded
 * and whether an upload of each kind is running.
 */
public class SubmitDataBean {
    public int inspectionCount;
    public int maintenanceCount;
    /**
     * The two flags belong to inspection and maintenance respectively.
     */
    public boolean isInsUploading;
    public boolean isMainUploading;
}

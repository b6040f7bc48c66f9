/*
 * ORMLite entity without a @DatabaseTable annotation, so ORMLite derives its table name from the
 * class. It adds download-progress fields to the stored equipment-type columns.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * An equipment type of the inspect download list with its download state, keyed by equTypeID.
 * progress, total and status mirror the download service and are not stored.
 */
public class InspectEquipmentTypeEntity extends BaseEntity {

    @DatabaseField(id = true)
    public String equTypeID = "";
    @DatabaseField
    public String equTypeName = "";
    @DatabaseField
    public String equNum = "";
    @DatabaseField
    public String ecId = "";
    @DatabaseField
    public String userId = "";
    @DatabaseField
    public String userName = "";
    @DatabaseField
    public String projectID = "";
    @DatabaseField
    public String bookZipState = "";
    @DatabaseField
    public String processInfo = "";
    public int progress;
    public int status;
    public int total;
}

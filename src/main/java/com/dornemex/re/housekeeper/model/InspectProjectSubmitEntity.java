/*
 * ORMLite row that holds a whole inspection-by-equipment form between saving and upload. Every
 * field is text, including counts, flags and lists, and each defaults to the empty string rather
 * than null.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * Stored draft of one inspect project (inspection by equipment) waiting for upload, keyed by
 * idAddPlanDate like InspectionProjectSubmitEntity.
 */
public class InspectProjectSubmitEntity extends BaseEntity {

    /**
     * This is the sole primary key, so two drafts with the same value cannot be stored side by
     * side. The id column below is an ordinary column and does not take part in identity.
     */
    @DatabaseField(id = true)
    public String idAddPlanDate = "";
    @DatabaseField
    public String id = "";
    @DatabaseField
    public String ecID = "";
    @DatabaseField
    public String userId = "";
    @DatabaseField
    public String projectID = "";
    @DatabaseField
    public String equipmentId = "";
    @DatabaseField
    public String equName = "";
    @DatabaseField
    public String inspectDate = "";
    @DatabaseField
    public String inspectorId = "";
    @DatabaseField
    public String inspectorName = "";
    @DatabaseField
    public String handlerID = "";
    @DatabaseField
    public String handlerName = "";
    @DatabaseField
    public String description = "";
    @DatabaseField
    public String status = "";
    @DatabaseField
    public String isMai = "";
    @DatabaseField
    public String maiID = "";
    @DatabaseField
    public String maiNumber = "";
    @DatabaseField
    public String equipHitchTypeID = "";
    @DatabaseField
    public String equipHitchTypeName = "";
    /**
     * fileCount is text, like every other column here, so any numeric use has to parse it first.
     */
    @DatabaseField
    public String fileCount = "";
    /**
     * urlList, imgPathList and imgDataList each hold several values in a single text column.
     */
    @DatabaseField
    public String urlList = "";
    @DatabaseField
    public String imgPathList = "";
    @DatabaseField
    public String imgDataList = "";
}

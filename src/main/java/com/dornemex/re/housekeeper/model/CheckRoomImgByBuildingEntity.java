/*
 * A building's floor-plan image URL, stored in ORMLite.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * One floor-plan image URL of a building in a batch, kept so the images can be fetched offline.
 * Keyed by url.
 */
public class CheckRoomImgByBuildingEntity extends BaseEntity {

    /**
     * The URL is the key, so a URL shared by two buildings is stored in only one row.
     */
    @DatabaseField(id = true)
    public String url = "";
    @DatabaseField
    public String checkBatchID = "";
    @DatabaseField
    public String buildingId = "";
    @DatabaseField
    public String type = "";
    @DatabaseField
    public String ecId = "";
    @DatabaseField
    public String userId = "";
    @DatabaseField
    public String projectId = "";
}

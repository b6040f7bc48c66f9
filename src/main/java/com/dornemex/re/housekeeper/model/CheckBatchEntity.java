/*
 * A room-inspection batch as stored in ORMLite and returned by the server.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;
import java.util.ArrayList;

/**
 * A room-inspection batch of one type, as the server lists it, with its buildings.
 * Stored rows carry ecId, userId, projectId and type; checkBuildingList is not stored.
 */
public class CheckBatchEntity extends BaseEntity {

    /**
     * The database assigns this key on insert; id is the server's own ID and is not unique in the
     * table.
     */
    @DatabaseField(generatedId = true)
    public long _id;
    @DatabaseField
    public String id = "";
    @DatabaseField
    public String name = "";
    @DatabaseField
    public String projectName = "";
    @DatabaseField
    public String planTimeStr = "";
    @DatabaseField
    public String type = "";
    @DatabaseField
    public String ecId = "";
    @DatabaseField
    public String userId = "";
    @DatabaseField
    public String projectId = "";

    /**
     * Has no DatabaseField, so it is lost when the row is read back.
     */
    public ArrayList<CheckBuildingEntity> checkBuildingList = new ArrayList<CheckBuildingEntity>();
}

/*
 * Describes one building within a check batch and is stored as an ORMLite row. Its unannotated
 * fields hold in-memory state, such as the building's position in its source batch and image
 * downloads that failed.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CheckBuildingEntity extends BaseEntity {

	private static final long serialVersionUID = 8632543800718404136L;
	
	@DatabaseField
	public String id          	= "";
	/**
	 * This String _id is the primary key and hides the int _id inherited from BaseEntity; get_id
	 * and set_id still read and write the inherited int.
	 */
	@DatabaseField(id=true)
	public String _id          = "";
	@DatabaseField
	public String buildingId   	= "";
	@DatabaseField
	public String buildingName 	= "";
	@DatabaseField
	public String rooms        	= "";
	@DatabaseField
	public String bookZipState 	= "";
	@DatabaseField
	public String processInfo  	= "";
	@DatabaseField
	public String checkBatchId 	= "";
	@DatabaseField
	public String checkBatchName = "";
	@DatabaseField
	public String ecId 			= "";
	@DatabaseField
	public String userId 		= "";
	@DatabaseField
	public String projectId 	= "";
	@DatabaseField
	public String type 			= "";
	@DatabaseField
	public String updateTime 	= "";
	@DatabaseField
	public String downloadType  = "";
	/**
	 * This field and the ones below it have no column annotation, so they are not stored;
	 * bFirstDownloadImg starts true.
	 */
	public boolean bHasSelf = false;
	public CheckBatchEntity fromBatchEntity;
	public int fromBatchIndex;
	public int fromBatchSize;

	public boolean bFirstDownloadImg = true;
	/**
	 * Wrapped by Collections.synchronizedList so that single add or remove calls from different
	 * threads don't interleave; iterating it still needs a synchronized block on the list.
	 */
	private List<CheckRoomImgByBuildingEntity> mFirstFailedUrls = Collections
			.synchronizedList(new ArrayList<CheckRoomImgByBuildingEntity>());

	/**
	 * Returns the live list rather than a copy, so callers' changes show up here.
	 */
	public List<CheckRoomImgByBuildingEntity> getmFirstFailedUrls() {
		return mFirstFailedUrls;
	}
	public void setId(String id) {
        this.id = id;
    }
    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }
    
    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }
    public void setRooms(String rooms) {
        this.rooms = rooms;
    }
	
}

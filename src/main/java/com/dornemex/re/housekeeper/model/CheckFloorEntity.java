/*
 * Holds one floor of a checked building as an ORMLite row, with its rooms kept in an in-memory
 * list.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;

public class CheckFloorEntity extends BaseEntity {

	private static final long serialVersionUID = -2763273682938722718L;
	@DatabaseField
    public String  floor            = "";
	@DatabaseField
	public String	status			= "";
	@DatabaseField
    public String  checkBatchId     = "";
	@DatabaseField
    public String  checkBuildingId  = "";
	@DatabaseField
	public String	buildingId		= "";
	@DatabaseField
	public String	buildUnitId		= "";
	@DatabaseField
	public String	ecId			= "";
	@DatabaseField
	public String	userId			= "";
	@DatabaseField
	public String	projectId		= "";
	/**
	 * A primitive long, so an unset value is 0 rather than null.
	 */
	@DatabaseField
	public long	_index			;
	/**
	 * String primary key that hides the int _id from BaseEntity, which get_id and set_id keep
	 * using.
	 */
	@DatabaseField( id = true)
	public String	_id				= "";
	@DatabaseField
	public String id    = "";
	@DatabaseField
	public String type    = "";
    @DatabaseField
	public String isPos = "";
	
	/**
	 * Not a column; it starts as an empty list, and setCheckRoomList replaces it with the caller's
	 * own list object.
	 */
	public ArrayList<CheckRoomEntity> checkRoomList = new ArrayList<CheckRoomEntity>();

    /**
     * @param floor the floor to set
     */
    public void setFloor(String floor) {
        this.floor = floor;
    }

    /**
     * @param checkRoomList the checkRoomList to set
     */
    public void setCheckRoomList(ArrayList<CheckRoomEntity> checkRoomList) {
        this.checkRoomList = checkRoomList;
    }

}

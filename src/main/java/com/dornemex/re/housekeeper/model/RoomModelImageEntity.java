/*
 * Stores one room-model image as an ORMLite table row: its size, its URL, and the project,
 * building and room it belongs to. The row is keyed by _id rather than by id. roomPartList, a list
 * of CheckPartEntity, has no @DatabaseField and so is held only in memory.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;

public class RoomModelImageEntity extends BaseEntity {

	private static final long serialVersionUID = 2781922657434091680L;
	@DatabaseField
	public String id = "";
	@DatabaseField
	public long _index;
	@DatabaseField(id=true)
	public String _id = "";
	@DatabaseField
	public String roomModelId = "";
	@DatabaseField
	public String roomModelName = "";
	@DatabaseField
	public String url = "";
	@DatabaseField
	public String height = "";
	@DatabaseField
	public String width = "";
	@DatabaseField
	public String name = "";
	@DatabaseField
	public String ecId = "";
	@DatabaseField
	public String userId = "";
	@DatabaseField
	public String projectId = "";
	@DatabaseField
	public String checkBatchID = "";
	@DatabaseField
	public String roomId = "";
	@DatabaseField
	public String type = "";

	@DatabaseField
	public String checkBuildingId = "";

	@DatabaseField
	public String buildingId = "";
	
	
	public ArrayList<CheckPartEntity> roomPartList = new ArrayList<CheckPartEntity>();

	public void setHeight(String height) {
		this.height = height;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRoomModelId(String roomModelId) {
		this.roomModelId = roomModelId;
	}

	/**
	 * A null argument is replaced with a new empty list, so roomPartList stays non-null after this
	 * call. A non-null list is stored as given.
	 */
	public void setRoomPartList(ArrayList<CheckPartEntity> roomPartList) {
		if (roomPartList == null) {
			this.roomPartList = new ArrayList<CheckPartEntity>();
		} else {
			this.roomPartList = roomPartList;
		}
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWidth(String width) {
		this.width = width;
	}



}

/*
 * Holds the room model (layout) state for a room as an ORMLite row keyed by _id, including flags
 * for problems, progress and whether it is a position image. The layout image list, the part list
 * and the result envelope are in memory only. Both list setters turn null into an empty list.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;

public class CheckRoomModelEntity extends BaseEntity
{
	private static final long serialVersionUID = -7595886462976899663L;
	public ResultEntity resultEntity = new ResultEntity();
	
	/**
	 * Primary key column; the roomId and checkBatchID columns are plain columns, not part of the
	 * key.
	 */
	@DatabaseField(id = true) 
	public String _id = "";
	
	@DatabaseField
	public String hasProblem = ""; // 是否有问题
	
	@DatabaseField
	public String status = ""; // 进度状态
	
	@DatabaseField
	public String isPos = ""; // 是否位置图
	
	@DatabaseField
	public String ecId = "";
	
	@DatabaseField
	public String userId = "";
	
	@DatabaseField
	public String projectId = "";// 当前登录项目
	
	@DatabaseField
	public String checkBatchID = "";
	
	@DatabaseField
	public String roomId = "";
	
	@DatabaseField
	public String type = "";// 楼栋类型
	
	@DatabaseField
	public String checkBuildingId = "";
	
	@DatabaseField
	public String buildingId = "";
	
	/**
	 * Not persisted, and read again only from what is assigned in memory.
	 */
	public ArrayList<RoomModelImageEntity> roomModelImage = new ArrayList<RoomModelImageEntity>();
	
	public ArrayList<CheckPartEntity> checkPartList = new ArrayList<CheckPartEntity>();

	/**
	 * Null is replaced with an empty list so readers can loop without a check.
	 */
	public void setCheckPartList(ArrayList<CheckPartEntity> checkPartList) {
		if (checkPartList == null)
		this.checkPartList = new ArrayList<CheckPartEntity>();
		else
		this.checkPartList = checkPartList;
	}

	public void setHasProblem(String hasProblem) {
		this.hasProblem = hasProblem;
	}

	public void setIsPos(String isPos) {
		this.isPos = isPos;
	}

	/**
	 * Same null rule as setCheckPartList; a non-null list is shared with the caller.
	 */
	public void setRoomModelImage(ArrayList<RoomModelImageEntity> roomModelImage) {
		if (roomModelImage == null)
		this.roomModelImage = new ArrayList<RoomModelImageEntity>();
		else
		this.roomModelImage = roomModelImage;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}

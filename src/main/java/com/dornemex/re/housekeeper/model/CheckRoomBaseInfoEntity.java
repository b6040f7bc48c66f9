/*
 * Holds base inspection data for a project as an ORMLite row keyed by _id. Only the identity,
 * user, project, bookZipState and processInfo columns are stored. The part, item and
 * item-description lists, the result envelope and both time strings stay in memory only. Each list
 * setter replaces null with an empty list.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;

public class CheckRoomBaseInfoEntity extends BaseEntity
{
	private static final long serialVersionUID = -7700524343283208797L;
	
	/**
	 * Primary key column, so one row exists per distinct _id.
	 */
	@DatabaseField(id = true) 
	public String _id = "";
	
	@DatabaseField 
	public String ecId = "";
	
	@DatabaseField 
	public String userId = "";
	
	@DatabaseField 
	public String userName = "";
	
	@DatabaseField 
	public String projectId = "";// 当前登录项目
	
	@DatabaseField 
	public String bookZipState = "";
	
	@DatabaseField 
	public String processInfo = "";
	
	/**
	 * Everything from here down has no annotation and is not written to the table.
	 */
	public ResultEntity resultEntity = new ResultEntity();

	public ArrayList<CheckPartEntity> checkPart = new ArrayList<CheckPartEntity>();

	public ArrayList<CheckItemEntity> checkItem = new ArrayList<CheckItemEntity>();

	public ArrayList<CheckItemQuestionEntity> checkItemDescription = new ArrayList<CheckItemQuestionEntity>();
	
	public String time = "";
	
	public String projectTime = "";

	/**
	 * Null becomes an empty list. The same rule holds for the two list setters below, so the lists
	 * are never null after a setter call.
	 */
	public void setCheckItem(ArrayList<CheckItemEntity> checkItem) {
		if (checkItem == null)
		this.checkItem = new ArrayList<CheckItemEntity>();
		else
		this.checkItem = checkItem;
	}

	public void setCheckItemDescription(
			ArrayList<CheckItemQuestionEntity> checkItemDescription) {
		if (checkItemDescription == null)
		this.checkItemDescription = new ArrayList<CheckItemQuestionEntity>();
		else
		this.checkItemDescription = checkItemDescription;
	}

	public void setCheckPart(ArrayList<CheckPartEntity> checkPart) {
		if (checkPart == null)
		this.checkPart = new ArrayList<CheckPartEntity>();
		else
		this.checkPart = checkPart;
	}



}

/*
 * A check-item question stored in ORMLite.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * 检查项问题, keyed in ORMLite by _id. bSelected is not stored.
 */
public class CheckItemQuestionEntity extends BaseEntity {

	/**
	 * The primary key, separate from the server id, so the same question can be stored per user or
	 * project.
	 */
	@DatabaseField(id = true)
	public String _id = "";
	@DatabaseField
	public String id = "";
	@DatabaseField
	public String name = "";
	@DatabaseField
	public String checkItemID = "";
	@DatabaseField
	public String projectId = "";
	@DatabaseField
	public String ecId = "";
	@DatabaseField
	public String userId = "";

	/**
	 * Selection state on screen only; it is not stored.
	 */
	public boolean bSelected;
}

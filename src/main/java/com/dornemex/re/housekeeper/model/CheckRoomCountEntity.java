/*
 * Holds room counts by status as text columns for ORMLite, with no field marked as the primary
 * key. Values are stored as given and never parsed or summed here.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

public class CheckRoomCountEntity extends BaseEntity
{
	private static final long serialVersionUID = -5146303942703058077L;
	
	public ResultEntity resultEntity = new ResultEntity();

	@DatabaseField
	public String passCount = ""; // 通过数量
	
	@DatabaseField
	public String processCount = ""; // 正在检查数量
	
	@DatabaseField
	public String waitCheckCount = "";
	
	/**
	 * Has no setter, unlike the other counts, so it changes only by direct field assignment.
	 */
	@DatabaseField
	public String receivedCount = "";
	
	@DatabaseField
	public String total = "";
	
	public void setProcessCount(String processCount) {
		this.processCount = processCount;
	}
	
	public void setPassCount(String passCount) {
		this.passCount = passCount;
	}

	public void setWaitCheckCount(String waitCheckCount) {
		this.waitCheckCount = waitCheckCount;
	}

	public void setTotal(String total) {
		this.total = total;
	}

}

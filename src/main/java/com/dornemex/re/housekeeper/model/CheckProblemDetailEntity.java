/*
 * Holds one inspection problem record for a room and stores it as a table row through ORMLite's
 * @DatabaseField annotations, with _id as the primary key and id kept as a separate column. Fields
 * without the annotation live only in memory and are not written to the table: the result
 * envelope, the child problem and history lists, the submit fields and the image object list.
 * setImgUrlList keeps the image objects in imgUrlList and writes a joined string copy into the
 * persisted urlList column. The list setters turn null into an empty list, so readers can iterate
 * without checks. checkItemName depends on woPartName and on the order the two setters run.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;
import com.dornemex.re.housekeeper.utils.ImageUtils;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;

import java.util.ArrayList;

public class CheckProblemDetailEntity extends BaseEntity
{
	private static final long serialVersionUID = -7428156811141328126L;
	
	/**
	 * Not annotated, so it is never stored in the table; it only travels with the object in
	 * memory.
	 */
	public ResultEntity resultEntity = new ResultEntity();
	
	@DatabaseField
	public long _index;

	@DatabaseField
	public String number = "";//问题序号
	
	@DatabaseField
	public String rectificationTime = "";//整改时间
	
	@DatabaseField
	public String recheckResult = "";//复检结果
	
	@DatabaseField
	public String id = "";
	
	/**
	 * ORMLite primary key; saving two objects with the same _id writes to the same row, whatever
	 * their id values.
	 */
	@DatabaseField(id = true)
	public String _id = "";
	
	@DatabaseField
	public String checkRoomID = "";//房间
	
	@DatabaseField
	public String checkItemDescriptionID = "";

	@DatabaseField
	public String checkItemDescriptionName = "";
	
	@DatabaseField
	public String creator = "";//创建人
	
	@DatabaseField
	public String description = "";//描述	
	
	@DatabaseField
	public String status = "";//状态
	
	@DatabaseField
	public String checkPartID = "";//扩展
	
	@DatabaseField
	public String checkPartName = "";//扩展
	
	@DatabaseField
	public String checkRoomPartName = "";//扩展
	
	@DatabaseField
	public String checkItemID = "";//扩展
	
	@DatabaseField
	public String checkItemName = "";//扩展
	
	public String woPartName = "";//扩展
	
	@DatabaseField
	public String remade = "";//返修内容
	
	@DatabaseField
	public String ecId = "";
	
	@DatabaseField
	public String userId = "";
	
	@DatabaseField
	public String projectId = "";// 当前登录项目
	
	/**
	 * Kept only in memory; urlList holds its persisted joined form, so change it through
	 * setImgUrlList to keep the two in step.
	 */
	private ArrayList<CheckImgUrlEntity> imgUrlList = new ArrayList<CheckImgUrlEntity>();
	
	@DatabaseField
	public String imgDataList = "";
	
	@DatabaseField
	public String imgPathList = "";
	
	@DatabaseField
	public String urlList = "";

	@DatabaseField
	public String supplierID = "";
	
	@DatabaseField
	public String responsibilityUnitID = "";//责任单位

	@DatabaseField
	public String supplierName = "";//供应商名字
	
	@DatabaseField
	public String responsibilityUnitName = "";//责任单位名称
	

	
	/*
	 * 检查时间
	 */
	@DatabaseField
	public String checkDate = "";
	
	/*
	 * 返修时间
	 */
	@DatabaseField
	public String returned = "";

	/*
	 * 取消时间
	 */
	@DatabaseField
	public String canceld = "";
	
	/*
	 * 取消原因
	 */
	@DatabaseField
	public String cancelReason = "";
	
	/*
	 * 取消说明
	 */
	@DatabaseField
	public String cancelExplain = "";
	
	/*
	 * 退回原因
	 */
	@DatabaseField
	public String returnReason = "";
	
	/*
	 * 退回说明
	 */
	@DatabaseField
	public String returnExplain = "";
	
	@DatabaseField
	public String checkBatchID = "";
	
	@DatabaseField
	public String checkBuildingId = "";
	
	@DatabaseField
	public String buildingId = "";
	
	@DatabaseField
	public String roomId = "";
	
	@DatabaseField
	public String type = "";// 楼栋类型
	
	@DatabaseField
	public String roomModelID = "";
	
	@DatabaseField
	public String roomModelName = "";
	
	@DatabaseField
	public String roomModelImageName = "";

	@DatabaseField
	public String urgency = ""; // 紧急程度
	
	@DatabaseField
	public String createTime = ""; // 创建时间
	
	@DatabaseField
	public String checkRoomPartID = "";//扩展
	
	@DatabaseField
	public String roomModelImageID = "";// 户型图ID
	
	@DatabaseField
	public String checkProblemType = "";

	/**
	 * This and the record list below are in memory only; their setters swap null for a new empty
	 * list, so they are never null after a setter call.
	 */
	public ArrayList<CheckProblemNumberEntity> checkProblemList = new ArrayList<CheckProblemNumberEntity>();

	public ArrayList<CheckProblemRecordEntity> checkProblemRecordList = new ArrayList<CheckProblemRecordEntity>();

	public String submitType = "";
	
	public String childJsonList = "";
	
	public int categoryCount = 0;

	/**
	 * Returns the live list, not a copy, so adding to it does not refresh urlList.
	 */
	public ArrayList<CheckImgUrlEntity> getImgUrlList() {
		return imgUrlList;
	}

	public void setCancelExplain(String cancelExplain) {
		this.cancelExplain = cancelExplain;
	}

	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}

	public void setCanceld(String canceld) {
		this.canceld = canceld;
	}

	public void setCheckDate(String checkDate) {
		this.checkDate = checkDate;
	}

	public void setCheckItemDescriptionID(String checkItemDescriptionID) {
		this.checkItemDescriptionID = checkItemDescriptionID;
	}

	public void setCheckItemDescriptionName(String checkItemDescriptionName) {
		this.checkItemDescriptionName = checkItemDescriptionName;
	}

	public void setCheckItemID(String checkItemID) {
		this.checkItemID = checkItemID;
	}

	/**
	 * An empty value, as judged by MaxLengthWatcher.isEmptyValue, falls back to whatever woPartName
	 * holds when this runs. If woPartName is assigned after this call, checkItemName does not
	 * change.
	 */
	public void setCheckItemName(String checkItemName) {
		if (!MaxLengthWatcher.isEmptyValue(checkItemName))
		this.checkItemName = checkItemName;
		else
		this.checkItemName = woPartName;
	}

	public void setCheckPartID(String checkPartID) {
		this.checkPartID = checkPartID;
	}

	public void setCheckPartName(String checkPartName) {
		this.checkPartName = checkPartName;
	}


	/**
	 * Null becomes a fresh empty list. A non-null argument is stored by reference, so the caller
	 * and this object share it.
	 */
	public void setCheckProblemList(ArrayList<CheckProblemNumberEntity> checkProblemList) {
		if (checkProblemList == null)
			this.checkProblemList = new ArrayList<CheckProblemNumberEntity>();
		else
		this.checkProblemList = checkProblemList;
	}

	public void setCheckProblemRecordList(ArrayList<CheckProblemRecordEntity> checkProblemRecordList) {
		if (checkProblemRecordList == null)
			this.checkProblemRecordList = new ArrayList<CheckProblemRecordEntity>();
		else
		this.checkProblemRecordList = checkProblemRecordList;
	}

	public void setCheckProblemType(String checkProblemType) {
		this.checkProblemType = checkProblemType;
	}

	public void setCheckRoomID(String checkRoomID) {
		this.checkRoomID = checkRoomID;
	}


	public void setCheckRoomPartName(String checkRoomPartName) {
		this.checkRoomPartName = checkRoomPartName;
	}

	public void setDescription(String description) {
		this.description = description;
	}



	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Each call overwrites urlList with ImageUtils.joinImageUrls of the new list. Unlike
	 * CheckProblemRecordEntity, there is no null or empty check before the join.
	 */
	public void setImgUrlList(ArrayList<CheckImgUrlEntity> imgUrlList) {
		this.imgUrlList = imgUrlList;
		this.urlList = ImageUtils.joinImageUrls(imgUrlList);
	}



	public void setNumber(String number) {
		this.number = number;
	}

	public void setRecheckResult(String recheckResult) {
		this.recheckResult = recheckResult;
	}

	public void setRectificationTime(String rectificationTime) {
		this.rectificationTime = rectificationTime;
	}

	public void setRemade(String remade) {
		this.remade = remade;
	}

	public void setReturnExplain(String returnExplain) {
		this.returnExplain = returnExplain;
	}

	public void setReturnReason(String returnReason) {
		this.returnReason = returnReason;
	}

	public void setReturned(String returned) {
		this.returned = returned;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSupplierID(String supplierID) {
		this.supplierID = supplierID;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	/**
	 * Despite the parameter name, a non-empty argument replaces checkItemName, and an empty one
	 * leaves checkItemName as it was. The woPartName field is not assigned here, so it keeps
	 * whatever value it had.
	 */
	public void setWoPartName(String checkItemName) {
		if (!MaxLengthWatcher.isEmptyValue(checkItemName))
		this.checkItemName = checkItemName;
	}
}

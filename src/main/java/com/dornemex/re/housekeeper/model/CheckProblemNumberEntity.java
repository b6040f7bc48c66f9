/*
 * Holds one numbered problem entry, with part, item, question and status fields, and stores it as
 * an ORMLite table row keyed by _id. CheckProblemDetailEntity carries a list of these in memory.
 * Image objects stay in memory in imgUrlList, and setImgUrlList also writes their joined string
 * into the persisted urlList column. The remaining setters are plain assignments, with none of the
 * empty-value fallback the detail entity uses for checkItemName.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;
import com.dornemex.re.housekeeper.utils.ImageUtils;

import java.util.ArrayList;

public class CheckProblemNumberEntity extends BaseEntity
{
	private static final long serialVersionUID = -1124611442613372790L;
	
	@DatabaseField
	public long _index;
	
	@DatabaseField
    public
    String id = "";// 检查id

	/**
	 * Primary key column; id above is an ordinary column and is not used as the key.
	 */
	@DatabaseField(id = true) 
    public
    String _id = "";

	@DatabaseField
    public
    String checkRoomID = "";// 房间id
	
	@DatabaseField
	public String questionID = "";//扩展
	
	@DatabaseField
	public String questionName = "";//扩展
	
	@DatabaseField
    public
	String description = "";// 描述
	
	@DatabaseField
	public String status = "";//状态
	
	@DatabaseField
	public String checkPartID = "";//扩展
	
	@DatabaseField
	public String checkPartName = "";//扩展
	
	@DatabaseField
	public String checkItemID = "";//扩展
	
	@DatabaseField
	public String checkItemName = "";//扩展
	
	@DatabaseField
	public String remade = "";//返修内容
	
	@DatabaseField
	public String number = "";//问题序号
	
	@DatabaseField
	public String rectificationTime = "";//整改时间
	
	@DatabaseField
	public String recheckResult = "";//复检结果
	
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
	public String checkProblemId = "";
	
	/**
	 * Not persisted; after a reload from the table only urlList holds the image data.
	 */
	private ArrayList<CheckImgUrlEntity> imgUrlList = new ArrayList<CheckImgUrlEntity>();

	@DatabaseField
	public String imgDataList = "";
	
	@DatabaseField
	public String imgPathList = "";
	
	@DatabaseField
	public String urlList = "";
	
	@DatabaseField
	public String checkBuildingId = "";
	
	@DatabaseField
	public String buildingId = "";
	
	@DatabaseField
	public String checkItemDescriptionName = "";
	
	/**
	 * Gives back the list itself, so changes made through it do not rewrite urlList.
	 */
	public ArrayList<CheckImgUrlEntity> getImgUrlList() {
		return imgUrlList;
	}

	public void setCheckItemID(String checkItemID) {
		this.checkItemID = checkItemID;
	}

	/**
	 * Plain assignment: an empty value is stored as is, with no fallback to another field.
	 */
	public void setCheckItemName(String checkItemName) {
		this.checkItemName = checkItemName;
	}

	public void setCheckPartID(String checkPartID) {
		this.checkPartID = checkPartID;
	}

	public void setCheckPartName(String checkPartName) {
		this.checkPartName = checkPartName;
	}



	public void setCheckRoomID(String checkRoomID) {
		this.checkRoomID = checkRoomID;
	}





	public void setDescription(String description) {
		this.description = description;
	}



	public void setId(String id) {
		this.id = id;
	}

	/**
	 * urlList is recomputed by ImageUtils.joinImageUrls on every call, with no null or empty check
	 * first.
	 */
	public void setImgUrlList(ArrayList<CheckImgUrlEntity> imgUrlList) {
		this.imgUrlList = imgUrlList;
		this.urlList = ImageUtils.joinImageUrls(imgUrlList);
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setQuestionID(String questionID) {
		this.questionID = questionID;
	}

	public void setQuestionName(String questionName) {
		this.questionName = questionName;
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

	public void setStatus(String status) {
		this.status = status;
	}
	
}

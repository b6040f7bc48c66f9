/*
 * Holds one history step of a problem, with its creator, time, state and remarks, and stores it as
 * an ORMLite row keyed by _id. Two in-memory image lists exist, imgUrlList and handUrlList, and
 * either setter may write its joined string into the one persisted urlList column. getImgUrlList
 * prefers the hand list whenever it has entries. Which list ends up in urlList depends on the
 * order of the setter calls.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;
import com.dornemex.re.housekeeper.utils.ImageUtils;

import java.util.ArrayList;

public class CheckProblemRecordEntity extends BaseEntity
{
	private static final long serialVersionUID = -5751570303581995865L;
	
	@DatabaseField
	public long _index;

	@DatabaseField
	public String id = "";

	@DatabaseField(id = true)
	public String _id = "";
	
	@DatabaseField
	public String createTime = "";// 创建时间
	
	@DatabaseField
	public String employeeName = "";// 员工姓名
	
	@DatabaseField
	public String description = "";// 描述
	
	@DatabaseField
	public String state = "";
	
	/*
	 * 退回原因
	 */
	@DatabaseField
	public String returnReason = "";
	
	@DatabaseField 
	public String number = "";
	
	@DatabaseField 
	public String childStatus = "";
	
	@DatabaseField 
	public String checkProblemId = "";
	

	/**
	 * This and handUrlList are in memory only; urlList is the single persisted column that both
	 * feed.
	 */
	private ArrayList<CheckImgUrlEntity> imgUrlList = new ArrayList<CheckImgUrlEntity>();
	
	private ArrayList<CheckImgUrlEntity> handUrlList = new ArrayList<CheckImgUrlEntity>();
	
	@DatabaseField
	public String imgDataList = "";
	
	@DatabaseField
	public String imgPathList = "";
	
	@DatabaseField
	public String urlList = "";
	
	@DatabaseField
	public String ecId = "";
	
	@DatabaseField
	public String userId = "";
	
	@DatabaseField
	public String projectId = "";// 当前登录项目
	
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
	public String remade = "";// 返修内容
	
	/**
	 * Returns handUrlList when it is non-null and non-empty, otherwise imgUrlList. For example,
	 * with two hand images and three regular images, the two hand images come back.
	 */
	public ArrayList<CheckImgUrlEntity> getImgUrlList() {
		if (this.handUrlList != null && this.handUrlList.size() > 0)
			return handUrlList;
		return imgUrlList;
	}

	public void setChildStatus(String childStatus) {
		this.childStatus = childStatus;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDescription(String description) {
		this.description = description;
	}


	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	/**
	 * A null or empty list is stored but leaves urlList untouched, so urlList only reflects the
	 * last non-empty list set. If setImgUrlList runs after this with entries, urlList shows the
	 * regular images while getImgUrlList still returns the hand list.
	 */
	public void setHandUrlList(ArrayList<CheckImgUrlEntity> handUrlList) {
		this.handUrlList = handUrlList;
		if (handUrlList != null && handUrlList.size() != 0)
			this.urlList = ImageUtils.joinImageUrls(handUrlList);
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Same guard as setHandUrlList: only a non-empty list rewrites urlList, so a later empty call
	 * does not clear the previous joined string.
	 */
	public void setImgUrlList(ArrayList<CheckImgUrlEntity> imgUrlList) {
		this.imgUrlList = imgUrlList;
		if (imgUrlList != null && imgUrlList.size() != 0)
			this.urlList = ImageUtils.joinImageUrls(imgUrlList);
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setReturnReason(String returnReason) {
		this.returnReason = returnReason;
	}

	public void setState(String state) {
		this.state = state;
	}
	
}

/*
 * Holds one inspection project record whose String fields ORMLite maps to columns, keyed by
 * idAddPlanDate rather than id. Most fields default to an empty string, but handlerID, handlerName
 * and thumbUrls default to null. The image list itself is not persisted. setImgUrl stores the list
 * and also recomputes urlList through ImageUtils.joinImageUrls, so the stored column follows the
 * list only when that setter is used.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;
import com.dornemex.re.housekeeper.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 巡检项目实体
 */
public class InspectProjectEntity extends BaseEntity {

	private static final long serialVersionUID = -556517547940631523L;

	/**
	 * A plain column, not the key: several rows may share the same id as long as their
	 * idAddPlanDate values differ.
	 */
	@DatabaseField
	public String id = "";
	@DatabaseField(id = true)
	public String idAddPlanDate = "";

	@DatabaseField
	public String equipmentId = "";

	/** 处理人ID */
	@DatabaseField
	public String handlerID;

	/** 处理人名字 */
	@DatabaseField
	public String handlerName;

	/** 缩略图url */
	@DatabaseField
	public String thumbUrls;

	@DatabaseField
	public String inspectorId = "";
	@DatabaseField
	public String inspectDate = "";
	@DatabaseField
	public String description = "";
	@DatabaseField
	public String status = "";
	@DatabaseField
	public String fileCount = "";
	@DatabaseField
	public String maiID = "";
	@DatabaseField
	public String maiNumber = "";
	@DatabaseField
	public String inspectorName = "";
	@DatabaseField
	public String equName = "";
	@DatabaseField
	public String isMai = "";
	@DatabaseField
	public String userId = "";
	@DatabaseField
	public String ecID = "";
	@DatabaseField
	public String projectID = "";

	/**
	 * Not a database field, so after a read from ORMLite this starts as the empty initializer
	 * list; only the string columns below are stored.
	 */
	public ArrayList<CheckImgUrlEntity> imgUrl = new ArrayList<CheckImgUrlEntity>();
	@DatabaseField
	public String imgDataList = "";
	@DatabaseField
	public String imgPathList = "";
	@DatabaseField
	public String urlList = "";
	@DatabaseField
	public String equipHitchTypeName = "";
	@DatabaseField
	public String equipHitchTypeID = "";
	/**
	 * Not persisted and defaults to false, so it exists only on the in-memory object.
	 */
	public boolean isHeader;

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEcID(String ecID) {
		this.ecID = ecID;
	}

	public void setEquName(String equName) {
		this.equName = equName;
	}

	public void setEquipHitchTypeID(String equipHitchTypeID) {
		this.equipHitchTypeID = equipHitchTypeID;
	}

	public void setEquipHitchTypeName(String equipHitchTypeName) {
		this.equipHitchTypeName = equipHitchTypeName;
	}

	public void setEquipmentId(String equipmentId) {
		this.equipmentId = equipmentId;
	}

	public void setFileCount(String fileCount) {
		this.fileCount = fileCount;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIdAddPlanDate(String idAddPlanDate) {
		this.idAddPlanDate = idAddPlanDate;
	}

	public void setImgUrl(ArrayList<CheckImgUrlEntity> imgUrl) {
		// Assigning the imgUrl field directly instead of calling this setter leaves urlList out of
		// step with the list, and the stale urlList is what gets stored.
		this.imgUrl = imgUrl;
		urlList = ImageUtils.joinImageUrls(imgUrl);
	}

	public void setInspectDate(String inspectDate) {
		this.inspectDate = inspectDate;
	}

	public void setInspectorId(String inspectorId) {
		this.inspectorId = inspectorId;
	}

	public void setInspectorName(String inspectorName) {
		this.inspectorName = inspectorName;
	}

	public void setIsMai(String isMai) {
		this.isMai = isMai;
	}

	public void setMaiID(String maiID) {
		this.maiID = maiID;
	}

	public void setMaiNumber(String maiNumber) {
		this.maiNumber = maiNumber;
	}

	public void setProjectID(String projectID) {
		this.projectID = projectID;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}

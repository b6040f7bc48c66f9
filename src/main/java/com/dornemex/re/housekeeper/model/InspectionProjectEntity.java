/*
 * Holds one inspection item of one piece of equipment as an ORMLite row, together with in-memory
 * data. The table key is idAddPlanDate, not id, so two records sharing an id but differing in
 * idAddPlanDate are stored as separate rows. Most persisted strings start as "", while the later
 * ones such as installAddress start as null. The setters only assign, except setUrlList, which
 * ignores values that MaxLengthWatcher.isEmptyValue reports as empty. toString renders most fields
 * into one line.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;

import java.util.List;

public class InspectionProjectEntity extends BaseEntity {
    private static final long serialVersionUID = 2778124275833107578L;
    /**
     * Not the key and not unique in the table; several rows may carry the same id.
     */
    @DatabaseField
    public String id = "";
    /**
     * ORMLite's id field, so it must be unique per stored row. The "" default counts as a value,
     * so two records left unset would share the same key.
     */
    @DatabaseField(id = true)
    public String idAddPlanDate = "";
    @DatabaseField
    public String insProId = "";
    @DatabaseField
    public String ecId = "";
    @DatabaseField
    public String equId = "";
    @DatabaseField
    public String equName = "";
    @DatabaseField
    public String checkName = "";
    @DatabaseField
    public String methods = "";
    @DatabaseField
    public String requirements = "";
    @DatabaseField
    public String isMai = "";
    @DatabaseField
    public String maiNumber = "";
    @DatabaseField
    public String description = "";
    @DatabaseField
    public String urlList = "";
    @DatabaseField
    public String imgPathList = "";
    @DatabaseField
    public String imgDataList = "";
    @DatabaseField
    public String BigImgUrl = "";
    @DatabaseField
    public String SmallImgUrl = "";
    // 状态：未巡检，巡检中，延期，无权限(0,1,2,3)
    @DatabaseField
    public String status = "";
    public String save_status = ""; //0为提交成功,1为正在提交,2为提交失败

    @DatabaseField
    public String createTime = "";
    @DatabaseField
    public String userId = "";
    @DatabaseField
    public String userName = "";
    @DatabaseField
    public String isSubmitSuc = ""; //是否第一次提交success

    @DatabaseField
    public String planDate = "";//计划日期（就是该设备计划巡检的日期）,不是单个项目的巡检日期,是该设备的所有项目的日期
    @DatabaseField
    public String projectId = "";
    @DatabaseField
    public String level = "";//判断哪些显示计划实施日期
    @DatabaseField
    public String planDateTime = "";//计划实施日期
    @DatabaseField
    public String endDateTime = "";//结束时间
    @DatabaseField
    public String endDate = "";//计划有效期

    @DatabaseField
    public String equipHitchTypeName = "";//故障大类
    @DatabaseField
    public String equipHitchTypeID = "";
    @DatabaseField
    public String delayDate = "";//延期日期,点击项目列表cell的[延期]按钮的当前日期
    @DatabaseField
    public String performDate = "";//巡检项目开始实施的日期,精确到秒

    @DatabaseField
    public String scanSucImgPath = ""; // 扫码签到后生成的图片路径
    @DatabaseField
    public String cycle = "";//巡检周期
    @DatabaseField
    public String planDelayDate = "";//计划的延期日期
    /**
     * Neither limit field is persisted, and both start null rather than "", so read them with a
     * null check.
     */
    public String isLimitSingleTaskTime;//限制时长标志位
    public String limitSingleTaskTimeNumber;//限制时长
    /**
     * From here on the persisted strings start null; ORMLite stores them as null columns until
     * assigned, and toString prints "null" for them.
     */
    @DatabaseField
    public String installAddress;//安装地址
    @DatabaseField
    public String devicesCode;//设备编码
    @DatabaseField
    public String handlerID;//经办人ID
    @DatabaseField
    public String handlerName;//经办人Name
    @DatabaseField
    public String uploadPic;//是否上传图片
    @DatabaseField
    public String isSafeEqu;//是否为安防设备
    public InspectionEquipmentListEntity.InspectionEquipmentEntity equipmentEnity;
    public boolean isCheck;//该item中给出的巡检设备 是否为  打开页码二维码get到的设备
    public boolean checkParamRequired;//巡检参数录入项是否必填
    public List<InsCheckParamsEntity> checkParams;//巡检参数信息集合
    /**
     * Persisted but starts null, unlike the earlier date fields.
     */
    @DatabaseField
    public String planEndDay;

    /**
     * The field name starts with a capital letter, so the plain name reaches the field without
     * this.
     */
    public void setBigImgUrl(String bigImgUrl) {
        BigImgUrl = bigImgUrl;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDelayDate(String delayDate) {
        this.delayDate = delayDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEcId(String ecId) {
        this.ecId = ecId;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEquId(String equId) {
        this.equId = equId;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setIdAddPlanDate(String idAddPlanDate) {
        this.idAddPlanDate = idAddPlanDate;
    }

    public void setImgDataList(String imgDataList) {
        this.imgDataList = imgDataList;
    }
    public void setImgPathList(String imgPathList) {
        this.imgPathList = imgPathList;
    }

    public void setInsProId(String insProId) {
        this.insProId = insProId;
    }

    public void setIsMai(String isMai) {
        this.isMai = isMai;
    }

    public void setIsSubmitSuc(String isSubmitSuc) {
        this.isSubmitSuc = isSubmitSuc;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMaiNumber(String maiNumber) {
        this.maiNumber = maiNumber;
    }

    public void setMethods(String methods) {
        this.methods = methods;
    }

    public void setPerformDate(String performDate) {
        this.performDate = performDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public void setPlanDateTime(String planDateTime) {
        this.planDateTime = planDateTime;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setRequirements(String requirements) {
        this.requirements = requirements;
    }
    public void setSmallImgUrl(String smallImgUrl) {
        SmallImgUrl = smallImgUrl;
    }
    public void setStatus(String status) {
        this.status = status;
    }

    public void setUrlList(String urlList) {
        // Values that MaxLengthWatcher.isEmptyValue flags are dropped and the previous urlList
        // stays, so this setter cannot clear the field; assign urlList directly to empty it.
        if (!MaxLengthWatcher.isEmptyValue(urlList))
            this.urlList = urlList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    /**
     * Covers most fields but leaves out save_status, endDateTime, handlerID, handlerName,
     * uploadPic, isSafeEqu, both limit fields and checkParamRequired. equipmentEnity and
     * checkParams appear through their own toString, or as "null".
     */
    @Override
    public String toString() {
        return "InspectionProjectEntity{" +
                "id='" + id + '\'' +
                ", idAddPlanDate='" + idAddPlanDate + '\'' +
                ", insProId='" + insProId + '\'' +
                ", ecId='" + ecId + '\'' +
                ", equId='" + equId + '\'' +
                ", equName='" + equName + '\'' +
                ", checkName='" + checkName + '\'' +
                ", methods='" + methods + '\'' +
                ", requirements='" + requirements + '\'' +
                ", isMai='" + isMai + '\'' +
                ", maiNumber='" + maiNumber + '\'' +
                ", description='" + description + '\'' +
                ", urlList='" + urlList + '\'' +
                ", imgPathList='" + imgPathList + '\'' +
                ", imgDataList='" + imgDataList + '\'' +
                ", BigImgUrl='" + BigImgUrl + '\'' +
                ", SmallImgUrl='" + SmallImgUrl + '\'' +
                ", status='" + status + '\'' +
                ", createTime='" + createTime + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", isSubmitSuc='" + isSubmitSuc + '\'' +
                ", planDate='" + planDate + '\'' +
                ", projectId='" + projectId + '\'' +
                ", level='" + level + '\'' +
                ", planDateTime='" + planDateTime + '\'' +
                ", endDate='" + endDate + '\'' +
                ", equipHitchTypeName='" + equipHitchTypeName + '\'' +
                ", equipHitchTypeID='" + equipHitchTypeID + '\'' +
                ", delayDate='" + delayDate + '\'' +
                ", performDate='" + performDate + '\'' +
                ", scanSucImgPath='" + scanSucImgPath + '\'' +
                ", cycle='" + cycle + '\'' +
                ", planDelayDate='" + planDelayDate + '\'' +
                ", installAddress='" + installAddress + '\'' +
                ", devicesCode='" + devicesCode + '\'' +
                ", equipmentEnity=" + equipmentEnity +
                ", isCheck=" + isCheck +
                ", checkParams=" + checkParams +
                ", planEndDay='" + planEndDay + '\'' +
                '}';
    }
}

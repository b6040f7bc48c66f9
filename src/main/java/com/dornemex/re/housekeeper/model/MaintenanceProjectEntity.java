/*
 * Holds one maintenance plan item for a piece of equipment or a building part as an ORMLite table
 * row, plus a few values kept only in memory. Fields are public and can be read or written
 * directly. Most setters are plain assignments, with two exceptions: setBeforeImgUrl and
 * setAfterImgUrl ignore values that MaxLengthWatcher.isEmptyValue reports as empty, and setEntryID
 * writes both entryID and equPartId. The primary key is the equPartIdAddPlanDate string, and
 * nothing in the class derives it, so whoever builds the entity has to fill it before saving.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;

/**
 * 描    述：维保计划
 */
public class MaintenanceProjectEntity extends BaseEntity {
    private static final long serialVersionUID = 121571925848660703L;

    // 设备id
    @DatabaseField
    public String equId = "";

    // 设备名
    @DatabaseField
    public String equName = "";

    // 建筑部件id
    @DatabaseField
    public String equPartId = "";

    // 在此处修改表的主键
    @DatabaseField(id = true)
    public String equPartIdAddPlanDate = "";

    // 建筑部件名
    @DatabaseField
    public String equPartName = "";

    // 部件级别
    @DatabaseField
    public String partParam = "";

    // 是否新项目（0:否；1:是）
    @DatabaseField
    public String maiNo = "";

    // 是否在关闭系统中出现（是否是自购(购)项目）（0:否；1:是）
    @DatabaseField
    public String isMaiNo = "";

    // 预计保养时间
    @DatabaseField
    public String planDate = "";

    // 描述
    @DatabaseField
    public String description = "";

    // 保养工时
    @DatabaseField
    public String manHaur = "";

    // 维保费用
    @DatabaseField
    public String money = "";

    // 是否维保（0:否；1:是）
    @DatabaseField
    public String isMai = "";

    /**
     * Unlike most columns this one has no initializer, so it starts as null rather than an empty
     * string until something assigns it; readers should allow for null.
     */
    @DatabaseField
    public String canPreMai;

    // 故障类别：					1.瞬时性、2.手动复位性、3.指示类故障、4.传感器故障、5.负载测故障、6.不可恢复、7.软件故障、8.远程恢复
    @DatabaseField
    public String maiClass = "";

    // 计划性：						1、合同项目；2、非合同项目
    @DatabaseField
    public String maiType = "";

    // 检前照片url
    @DatabaseField
    public String beforeImgUrl = "";

    // 大图url
    @DatabaseField
    public String beforeBigImgUrl = "";

    // 缩略图url
    @DatabaseField
    public String beforeSmallImgUrl = "";

    // 检后照片url
    @DatabaseField
    public String afterImgUrl = "";

    // 大图url
    @DatabaseField
    public String afterBigImgUrl = "";

    // 缩略图url
    @DatabaseField
    public String afterSmallImgUrl = "";

    // 状态:	0 待保养 1 待提交 2 已提交
    @DatabaseField
    public String status = "";

    // 是否提交成功（0 失败 1 成功 ）
    @DatabaseField
    public String isSubmitSuc = "";

    // 操作人
    @DatabaseField
    public String emId = "";

    // 保养计划id
    @DatabaseField
    public String maiPlanId = "";

    // 登录时间
    @DatabaseField
    public String createTime = "";

    @DatabaseField
    public String userId = "";

    // 操作人
    @DatabaseField
    public String userName = "";

    // 项目id
    @DatabaseField
    public String projectId = "";

    // 提交前照片路径
    @DatabaseField
    public String beforeImgPathList = "";

    // 上传前照片路径
    @DatabaseField
    public String beforeImgDataList = "";

    // 提交后照片路径
    @DatabaseField
    public String afterImgPathList = "";

    // 上传后照片路径
    @DatabaseField
    public String afterImgDataList = "";

    // 保养完成人
    @DatabaseField
    public String handlerID;

    // 保养完成人
    @DatabaseField
    public String handlerName;

    public MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity equipmentEnity;

    //检修类型名称
    @DatabaseField
    public String equipHitchTypeName = "";

    //检修类型id
    @DatabaseField
    public String equipHitchTypeID = "";

    //延期时间
    @DatabaseField
    public String planDelayDate = "";

    //下次维保计划时间
    @DatabaseField
    public String planDateTime = "";

    //工作时间
    @DatabaseField
    public String workTimeRange = "";

    //保养完成时间
    @DatabaseField
    public String performDate = "";

    //扫码成功后的图片路径
    @DatabaseField
    public String scanSucImgPath = "";

    /**
     * No setter exists for this column, nor for canPreMai, handlerID, handlerName, planDelayDate,
     * workTimeRange, performDate, scanSucImgPath, delayMaiDay or earlyMaiDay; they can only be
     * written by direct field assignment.
     */
    @DatabaseField
    public String cycle = "";

    //唯一标识字段
    public String entryID = "";

    //延期天数
    @DatabaseField
    public String delayMaiDay = "";

    //提前天数
    @DatabaseField
    public String earlyMaiDay = "";

    public boolean isCheck;

    public boolean isSaved;

    //超期天数
    public int overDay;

    public void setAfterBigImgUrl(String afterBigImgUrl) {
        this.afterBigImgUrl = afterBigImgUrl;
    }

    public void setAfterImgDataList(String afterImgDataList) {
        this.afterImgDataList = afterImgDataList;
    }

    public void setAfterImgPathList(String afterImgPathList) {
        this.afterImgPathList = afterImgPathList;
    }

    public void setAfterImgUrl(String afterImgUrl) {
        // A value that isEmptyValue reports as empty is dropped and the earlier URL is kept, so a
        // stored URL survives a later call with an empty string; the big and small URL setters
        // have no such check and overwrite with whatever they receive.
        if (!MaxLengthWatcher.isEmptyValue(afterImgUrl)) {
            this.afterImgUrl = afterImgUrl;
        }
    }

    public void setAfterSmallImgUrl(String afterSmallImgUrl) {
        this.afterSmallImgUrl = afterSmallImgUrl;
    }

    public void setBeforeBigImgUrl(String beforeBigImgUrl) {
        this.beforeBigImgUrl = beforeBigImgUrl;
    }

    public void setBeforeImgDataList(String beforeImgDataList) {
        this.beforeImgDataList = beforeImgDataList;
    }

    public void setBeforeImgPathList(String beforeImgPathList) {
        this.beforeImgPathList = beforeImgPathList;
    }

    public void setBeforeImgUrl(String beforeImgUrl) {
        // Same guard as setAfterImgUrl: an empty argument leaves beforeImgUrl unchanged.
        if (!MaxLengthWatcher.isEmptyValue(beforeImgUrl)) {
            this.beforeImgUrl = beforeImgUrl;
        }
    }

    public void setBeforeSmallImgUrl(String beforeSmallImgUrl) {
        this.beforeSmallImgUrl = beforeSmallImgUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmId(String emId) {
        this.emId = emId;
    }

    public void setEntryID(String entryID) {
        this.entryID = entryID;
        // entryID is not a column, so this copy into equPartId is what lets the value reach the
        // table; a later setEquPartId call replaces the copy, and after that the two fields
        // differ.
        this.equPartId = entryID;
    }

    public void setEquId(String equId) {
        this.equId = equId;
    }

    public void setEquName(String equName) {
        this.equName = equName;
    }

    public void setEquPartId(String equPartId) {
        this.equPartId = equPartId;
    }

    /**
     * Apart from direct assignment, this is the only way the primary key is set; nothing here
     * combines equPartId and planDate, so callers must give each plan a distinct value or two
     * plans map to one table row.
     */
    public void setEquPartIdAddPlanDate(String equPartIdAddPlanDate) {
        this.equPartIdAddPlanDate = equPartIdAddPlanDate;
    }

    public void setEquPartName(String equPartName) {
        this.equPartName = equPartName;
    }

    public void setEquipHitchTypeID(String equipHitchTypeID) {
        this.equipHitchTypeID = equipHitchTypeID;
    }

    public void setEquipHitchTypeName(String equipHitchTypeName) {
        this.equipHitchTypeName = equipHitchTypeName;
    }

    public void setIsMai(String isMai) {
        this.isMai = isMai;
    }

    public void setIsMaiNo(String isMaiNo) {
        this.isMaiNo = isMaiNo;
    }

    public void setIsSubmitSuc(String isSubmitSuc) {
        this.isSubmitSuc = isSubmitSuc;
    }

    public void setMaiClass(String maiClass) {
        this.maiClass = maiClass;
    }

    public void setMaiNo(String maiNo) {
        this.maiNo = maiNo;
    }

    public void setMaiPlanId(String maiPlanId) {
        this.maiPlanId = maiPlanId;
    }

    public void setMaiType(String maiType) {
        this.maiType = maiType;
    }

    public void setManHaur(String manHaur) {
        this.manHaur = manHaur;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPartParam(String partParam) {
        this.partParam = partParam;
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

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

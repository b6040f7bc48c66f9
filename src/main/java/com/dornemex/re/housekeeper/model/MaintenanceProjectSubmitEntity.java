/*
 * Describes a submitted maintenance item as an ORMLite table row. It carries most of the plan
 * columns of MaintenanceProjectEntity and adds columns for the signature path, the signing mode
 * and the maintenance mode. It declares no methods, so every field, including the primary key
 * equPartIdAddPlanDate, is filled by direct assignment from whoever creates the row. Rows with
 * equal key values are one record to ORMLite, so the caller decides uniqueness when it builds that
 * key.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * 描    述: 已提交的保养列表
 */
public class MaintenanceProjectSubmitEntity extends BaseEntity {

    private static final long serialVersionUID = 1656015873721079845L;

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

    //检修类型名称
    @DatabaseField
    public String equipHitchTypeName = "";

    //检修类型id
    @DatabaseField
    public String equipHitchTypeID = "";

    //延期时间：如果没有延期置为""或null
    @DatabaseField
    public String planDelayDate = "";

    //下次维保计划时间
    @DatabaseField
    public String planDateTime = "";

    //保养完成时间
    @DatabaseField
    public String performDate = "";

    //扫码成功后的图片路径
    @DatabaseField
    public String scanSucImgPath = "";

    // 电子签名svg路径
    @DatabaseField
    public String pointSvg;

    //电子签名方式:0 正常 1单人签名 2先输入密码，然后输入两人电子签名 3先输入密码，然后输入一人电子签名
    @DatabaseField
    public String signType;

    //保养方式  0正常，1提前,2延期
    @DatabaseField
    public String delayMaiDay;

    // 0未上传 1正在上传 2上传失败 3上传成功
    public int uploadStatus;

    //上传失败原因
    public String failMsg;
}

/*
 * Stores an inspection item queued for submission as an ORMLite row keyed by idAddPlanDate,
 * carrying much of InspectionProjectEntity's data plus signing and upload fields. Equality and
 * hashing use only idAddPlanDate, so collections treat two objects with the same key as one entry
 * even when other fields differ.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

public class InspectionProjectSubmitEntity extends BaseEntity {
    private static final long serialVersionUID = -8937954737530017408L;
    @DatabaseField
    public String id = "";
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

    @DatabaseField
    public String createTime = "";
    @DatabaseField
    public String userId = "";
    @DatabaseField
    public String userName = "";
    @DatabaseField
    public String isSubmitSuc = "";

    @DatabaseField
    public String planDate = "";
    @DatabaseField
    public String projectId = "";
    @DatabaseField
    public String level = "";
    @DatabaseField
    public String planDateTime = "";
    @DatabaseField
    public String endDate = "";//计划有效期

    @DatabaseField
    public String equipHitchTypeName = "";//故障大类
    @DatabaseField
    public String equipHitchTypeID = "";
    @DatabaseField
    public String delayDate = "";//延期日期
    @DatabaseField
    public String performDate = "";//巡检项目开始实施的日期,精确到秒
    @DatabaseField
    public String scanSucImgPath = ""; // 扫码签到后生成的图片路径
    @DatabaseField
    public String planDelayDate = "";//计划延期日期
    /**
     * These later persisted strings start null rather than "".
     */
    @DatabaseField
    public String handlerID;
    @DatabaseField
    public String handlerName;
    @DatabaseField
    public String signType;
    @DatabaseField
    public String pointSvg;
    public String failMsg;
    @DatabaseField
    public String isSafeEqu;
    public String equCheckResult;
    public int uploadStatus;//0.待上传1.上传失败2.上传成功


    /**
     * Any subclass instance passes the instanceof check. The comparison expects this object's
     * idAddPlanDate to be non-null; it starts as "", so that holds unless it is set to null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || ! (o instanceof InspectionProjectSubmitEntity)) {
            return false;
        }
        return this.idAddPlanDate.equals(((InspectionProjectSubmitEntity) o).idAddPlanDate);
    }

    /**
     * Matches equals: equal keys give equal hashes, and a null key hashes to 0.
     */
    public int hashCode() {
        return this.idAddPlanDate == null ? 0 : this.idAddPlanDate.hashCode();
    }

}

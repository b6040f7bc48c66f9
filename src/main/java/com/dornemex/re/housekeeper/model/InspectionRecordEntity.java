/*
 * Holds one inspection result as an ORMLite row keyed by idAddPlanDate, with the item, equipment,
 * inspector and image data. Images appear in three persisted strings (imgDataList, imgPathList and
 * urlList) plus the in-memory imgUrl list, from which setImgUrl derives urlList. insProID,
 * checkName, isHeader, insPhotoList and imgUrl carry no @DatabaseField and are not stored.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;
import com.dornemex.re.housekeeper.improve.common.bean.SaveFileBean;
import com.dornemex.re.housekeeper.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class InspectionRecordEntity extends BaseEntity {
    private static final long serialVersionUID = -3580785099311071444L;
    /**
     * Not persisted, unlike equProID below, so it is "" again after a reload.
     */
    public String insProID = "";
    @DatabaseField
    public String equProID = "";
    @DatabaseField(id = true)
    public String idAddPlanDate = "";
    @DatabaseField
    public String planDate = "";//实施开始日期
    @DatabaseField
    public String status = "";//状态
    @DatabaseField
    public String description = "";//执行结果
    @DatabaseField
    public String insEmpName = "";//巡检人
    @DatabaseField
    public String insCycle = "";//巡检周期
    @DatabaseField
    public String equProName = "";//巡检项目名
    public String checkName = "";//巡检项页面展示名称
    @DatabaseField
    public String performDate = "";//巡检开始实施时间，精确到秒
    @DatabaseField
    public String equName = "";//设备巡检项所属设备名（可能没有）
    @DatabaseField
    public String equID = "";//设备巡检设备标识
    @DatabaseField
    public String userId = "";
    @DatabaseField
    public String projectID = "";//设备巡检项所属小区
    /**
     * bigUrls and thumbUrls are persisted but start null, unlike the other strings here.
     */
    @DatabaseField
    public String bigUrls;
    @DatabaseField
    public String thumbUrls;
    /**
     * Starts false and is held only in memory.
     */
    public boolean isHeader;
    public List<SaveFileBean> insPhotoList;
    // 巡检图片 BigUrl
    private ArrayList<CheckImgUrlEntity> imgUrl = new ArrayList<CheckImgUrlEntity>();
    @DatabaseField
    public String imgDataList = "";//图片url
    @DatabaseField
    public String imgPathList = "";
    /**
     * Written both by setUrlList and by setImgUrl, so whichever ran last decides the stored value.
     */
    @DatabaseField
    public String urlList = "";


    public void setDescription(String description) {
        this.description = description;
    }

    public void setEquID(String equID) {
        this.equID = equID;
    }

    public void setEquName(String equName) {
        this.equName = equName;
    }

    public void setEquProID(String equProID) {
        this.equProID = equProID;
    }

    public void setEquProName(String equProName) {
        this.equProName = equProName;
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

    /**
     * Keeps urlList in step with the image list by rebuilding it through
     * ImageUtils.joinImageUrls. This setter is the only place the two are synced.
     */
    public void setImgUrl(ArrayList<CheckImgUrlEntity> imgUrl) {
        this.imgUrl = imgUrl;
        // imgUrl keeps the caller's list itself, so later edits to that list leave urlList
        // unchanged until this setter runs again.
        urlList = ImageUtils.joinImageUrls(imgUrl);
    }

    public void setInsCycle(String insCycle) {
        this.insCycle = insCycle;
    }
    public void setInsEmpName(String insEmpName) {
        this.insEmpName = insEmpName;
    }

    public void setPerformDate(String performDate) {
        this.performDate = performDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }


    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Replaces urlList without touching imgUrl, so the two can differ after this call.
     */
    public void setUrlList(String urlList) {
        this.urlList = urlList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }




}

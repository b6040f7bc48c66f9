/*
 * Stores one maintenance record as an ORMLite row keyed by idAddPlanDate, with columns for the
 * part, schedule, people and the photos taken after maintenance. Several fields carry no
 * @DatabaseField and exist only in memory: equPartsId, id, isHeader, maiID, afterPhotoImages and
 * imgUrl. They therefore come back as their defaults when a row is read. The setters assign
 * directly, except setImgUrl, which also rebuilds the urlList column from the list.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;
import com.dornemex.re.housekeeper.improve.common.bean.SaveFileBean;
import com.dornemex.re.housekeeper.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：维保记录
 */
public class MaintenanceRecordEntity extends BaseEntity {
    private static final long serialVersionUID = -1461759865417611588L;

    // 建筑部件id
    @DatabaseField
    public String equPartID = "";

    /**
     * Not a column, unlike the persisted equPartID above; nothing in this class copies a value
     * between the two.
     */
    public String equPartsId = "";

    public String id = "";

    // 在此处修改表的主键
    @DatabaseField(id = true)
    public String idAddPlanDate = "";

    // 预计保养时间
    @DatabaseField
    public String planDate = "";

    //是否提交成功(0 失败 1 成功 )
    @DatabaseField
    public String status = "";

    // 描述
    @DatabaseField
    public String description = "";

    //保养人
    @DatabaseField
    public String maiEmpName = "";

    //实际保养人
    @DatabaseField
    public String actualMaiEmpName = "";

    //维保频率
    @DatabaseField
    public String maiCycle = "";

    //保养部件名称
    @DatabaseField
    public String equPartsName = "";

    //保养签到时间：YYYY-MM-DD
    @DatabaseField
    public String performDate = "";

    @DatabaseField
    public String equName = "";

    @DatabaseField
    public String equID = "";

    @DatabaseField
    public String userId = "";

    @DatabaseField
    public String projectID = "";

    public boolean isHeader;

    public String maiID;

    public List<SaveFileBean> afterPhotoImages;

    @DatabaseField
    public String afterBigUrls; //大图地址list

    @DatabaseField
    public String afterThumbUrls; //缩略图地址list

    /**
     * The list itself is not stored; only its joined form in urlList reaches the table, so after a
     * row is loaded this list is empty while urlList still holds the data.
     */
    private ArrayList<CheckImgUrlEntity> imgUrl = new ArrayList<>();

    //图片二进制流data拼接
    @DatabaseField
    public String imgDataList = "";

    //图片路径拼接
    @DatabaseField
    public String imgPathList = "";

    //上传后图片路径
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

    public void setEquPartID(String equPartID) {
        this.equPartID = equPartID;
    }

    public void setEquPartsName(String equPartsName) {
        this.equPartsName = equPartsName;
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

    public void setImgUrl(ArrayList<CheckImgUrlEntity> imgUrl) {
        this.imgUrl = imgUrl;
        // urlList is recomputed on every call, so it follows the list; setUrlList writes the same
        // column directly, and whichever of the two setters runs last decides the stored value.
        this.urlList = ImageUtils.joinImageUrls(imgUrl);
    }

    public void setMaiCycle(String maiCycle) {
        this.maiCycle = maiCycle;
    }

    public void setMaiEmpName(String maiEmpName) {
        this.maiEmpName = maiEmpName;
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

    public void setUrlList(String urlList) {
        this.urlList = urlList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

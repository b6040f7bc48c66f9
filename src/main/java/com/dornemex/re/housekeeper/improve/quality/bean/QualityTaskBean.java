/*
 * One quality-check task, used both as an ORMLite row and as a child item in a multi-type list;
 * only the annotated fields are persisted.
 */
package com.dornemex.re.housekeeper.improve.quality.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QualityTaskBean implements MultiItemEntity,Serializable {



    @DatabaseField(id = true)
    public String id;

    @DatabaseField
    public String qualityItemId;
    @DatabaseField
    public String qualityItemName;
    @DatabaseField
    public String detailPointId;
    @DatabaseField
    public String detailPointName;
    @DatabaseField
    public String professionName;           //检查专业名称
    @DatabaseField
    public String qualityTarget;            //质量目标
    @DatabaseField
    public String checkMethod;              //检查方法
    /**
     * Counts such as this one and uploadPhotoCount are kept as strings, so callers must parse
     * them.
     */
    @DatabaseField
    public String checkStandardImgCount;    //标准图数量
    @DatabaseField
    public String standardImageUrl;         //标准图的路径
    @DatabaseField
    public String status;                   //状态
    @DatabaseField
    public int taskStatus;                  //任务状态
    @DatabaseField
    public String formatCycle;              //检查周期
    @DatabaseField
    public String endTime;
    @DatabaseField
    public String projectID;
    @DatabaseField
    public String startTime;
    @DatabaseField
    public String uploadPhotoCount;         //上传照片数量
    @DatabaseField
    public String timeStatus;
    @DatabaseField
    public String phoneNum;                 //手机号码

    //以下为复合数据
    public List<String> checkStandardImgUrls;
    /**
     * Like checkStandardImgUrls above, isCheck and the record list below have no DatabaseField, so
     * ORMLite does not store them.
     */
    public boolean isCheck;


    /**
     * Declared as an ArrayList of Serializable records, so this field survives Java serialization
     * along with the task.
     */
    public ArrayList<QualityRecordBean> qualityCheckTaskRecordList;


    /**
     * Task rows return 1002 and QualityTypeBean returns 1001, which lets the adapter tell the two
     * row kinds apart.
     */
    @Override
    public int getItemType() {
        return 1002;
    }
}

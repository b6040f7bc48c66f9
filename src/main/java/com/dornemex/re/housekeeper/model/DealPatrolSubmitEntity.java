/*
 * Describes one patrol-point submission that ORMLite stores as a table row, keyed by
 * idAddSubmitType, with every persisted value held as text. The first block of fields defaults to
 * empty strings and the later block to null. The three trailing fields live only in memory, so a
 * loaded row mixes stored and runtime state.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * 巡更点提交对应
 *
 */
public class DealPatrolSubmitEntity extends BaseEntity
{
    /**
     * A plain column, not the key: rows are identified by idAddSubmitType below, so two rows may
     * share the same id as long as that key differs.
     */
    @DatabaseField
    public String id = "";
    /**虚拟主键*/
    @DatabaseField(id = true)
    public String idAddSubmitType = "";
    /**提交类型*/
    @DatabaseField
    public String submitType = "";
    /**本地提交时间，前端提交签到的时间*/
    @DatabaseField
    public String submitTime = "";
    /**用户ID*/
    @DatabaseField
    public String userId = "";
    /**用户名*/
    @DatabaseField
    public String userName = "";
    /**项目ID*/
    @DatabaseField
    public String projectId = "";
    @DatabaseField
    public String time = "";
    @DatabaseField
    public String taskId = "";
    @DatabaseField
    public String possition = "";
    @DatabaseField
    public String content = "";
    @DatabaseField
    public String result = "";
    @DatabaseField
    public String imageId = "";
    /**图片在本地的存储路径，多个逗号分隔*/
    @DatabaseField
    public String imgPathList = "";
    /**图片BASE64压缩数据，多个逗号分隔*/
    @DatabaseField
    public String imgDataList = "";

    /**压缩标识（"0"表示 未压缩，"1"表示 已压缩，"-1"表示 压缩出错）*/
    @DatabaseField
    public String bookZipState = "";
    /**流程信息（若为NULL空，表示操作未完成过，需将对应安全巡更完成共用的参数传给后台；若不为空则不需要传）*/
    @DatabaseField
    public String processInfo = "";
    
    /**1.巡更项目标-计划巡更ID*/
    @DatabaseField
    public String patrolLineTaskID="";
    @DatabaseField
    public String patrolPosition="";
    @DatabaseField
    public String description="";
    @DatabaseField
    public String remark="";
    @DatabaseField
    public String ecId="";
    @DatabaseField
    public String createTime="";
    @DatabaseField
    public String creator="";
    @DatabaseField
    public String imgID="";
    @DatabaseField
    public String thumbUrl="";
    @DatabaseField
    public String imageUrl="";
    @DatabaseField
    public String imgCount="";
    @DatabaseField
    public String name="";
    @DatabaseField
    public String pointId="";
    @DatabaseField
    public String pointSvg="";
    @DatabaseField
    public String isBlueTooth="";
    @DatabaseField
    public String blueToothAddress="";
    @DatabaseField
    public String status="";
    @DatabaseField
    public String useTime="";
    
    
    
    /**
     * From here on the fields have no initializer, so they hold null rather than "" until
     * assigned. Readers must check for null before calling string methods on them.
     */
    @DatabaseField
    public String planDate;
    @DatabaseField
    public String lineName;
    @DatabaseField
    public String pointName;
    @DatabaseField
    public String updatePointList;
    @DatabaseField
    public String stepCount;
    @DatabaseField
    public String patrolImgList;
    @DatabaseField
    public String isNeedPatrolPhoto;
    @DatabaseField
    public String idAddPlanDate;
    @DatabaseField
    public String submitStatus;
    
    private static final long serialVersionUID = 8265332466570693455L;

    public boolean isFinished;
    public String failMsg;
    public int uploadStatus;

}

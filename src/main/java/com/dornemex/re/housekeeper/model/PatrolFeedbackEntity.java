/*
 * ORMLite row for one patrol exception report, holding its text, type, pictures and owner ids. The
 * table name is ORMLite's default for the class.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * 巡更异常反馈：PatrolFeedBackActivity 保存，PatrolUploadService 上传后置为已上传
 */
public class PatrolFeedbackEntity extends BaseEntity {

    /**
     * generatedId lets the database assign the key on insert. A new report is created with id 0,
     * and ORMLite writes the assigned value back into the object.
     */
    @DatabaseField(generatedId = true)
    public long id;
    /**巡更线路任务ID*/
    @DatabaseField
    public String taskID = "";
    @DatabaseField
    public String time = "";
    @DatabaseField
    public String content = "";
    @DatabaseField
    public String abnormalTypeID = "";
    /**本地图片路径，多个逗号分隔；上传后为图片ID*/
    @DatabaseField
    public String imgPath = "";
    @DatabaseField
    public String projectID = "";
    @DatabaseField
    public String userID = "";
    /**0 待上传，1 已上传*/
    @DatabaseField
    public int isUploaded = 0;
}

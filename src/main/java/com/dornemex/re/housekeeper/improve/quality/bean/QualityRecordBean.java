/*
 * One stored check result, persisted through ORMLite with id as the primary key and linked to its
 * task, project and phone number by plain string fields.
 */
package com.dornemex.re.housekeeper.improve.quality.bean;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class QualityRecordBean implements Serializable {

    @DatabaseField(id = true)
    public String id;

    @DatabaseField
    public String checkResult;              //检查结果
    @DatabaseField
    public String description;              //描述
    @DatabaseField
    public String createTime;               //创建时间
    @DatabaseField
    public String phoneNum;                 //手机号码
    @DatabaseField
    public String projectID;
    @DatabaseField
    public String qualityTaskID;


}

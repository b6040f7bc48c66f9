package com.dornemex.re.housekeeper.improve.common.bean;

public class UploadTaskBean {
    public String id;//唯一id
    public String name;//任务名称
    public String desc;//任务描述
    public String time;//任务时间
    /**
     * The default 0 means failed, so a status never set reads as a failure.
     */
    public int uploadStatus; //0表示上传失败 1 表示上传成功,2表示准备上传   3 表示正在上传
    public String uploadFailedMsg;//失败信息
}

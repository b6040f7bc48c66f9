package com.dornemex.re.housekeeper.improve.common.bean;

public class CheckParamsBean {
    public String id;//巡检规则ID
    public String equIds;//设备id 多条数据用逗号连接："111-111-111-3333,1111-11-11-11"
    public String equTypeID;//巡检设备对应的设备基础类型ID
    public String equNumber;//巡检设备编号
    public String projectID;//场景下项目id
    public String ecid;//场景下单位id
    public String name;//巡检规则名称
    public String inspectionStandard;//巡检标准
    public String inspectionRules;//巡检规则
    public String unit;//单位
    public String optionalValue;//可选值
    /**
     * These are primitive floats, so a limit missing from the data reads as 0 and looks the same
     * as a real zero limit.
     */
    public float standardValue;//标准值
    public float upperLimitValue;//上限值
    public float lowerLimitValue;//下限值
    public String lowerLimitSign;//下限是否包含
    public String upperLimitSign;//上限是否包含
    public int type;//类型(0单选 1多选)
    public int status;//状态(0启用 1停用)
    public int isNeededValue;//是否需要录入状态(0否 1是)
    public String abnormalOptionalValue;//异常值选项
    public String troubleshootingGuidelines;//排查指引
}

/*
 * Flat record of one checked parameter. All fields are public, and score is free text rather than
 * a number.
 */
package com.dornemex.re.housekeeper.improve.common.bean;

/**
 * The value of one check parameter as it is sent with an inspection (equCheckResult, as JSON).
 */
public class CheckValueBean {
    public String id;//参数ID
    public String name;//参数名称
    public String inspectionStandard;//巡检标准
    public String score;//录入值
    public int status;//是否合格  0:未检查; 1:合格; 2:不合格
}

/*
 * Single flag, 0 when the field is missing.
 */
package com.dornemex.re.housekeeper.improve.meter.bean;

/**
 * 抄表生成费用按钮状态, 1 显示
 */
public class BtnStatusBean {
    public int appMeterChargeBut;
}

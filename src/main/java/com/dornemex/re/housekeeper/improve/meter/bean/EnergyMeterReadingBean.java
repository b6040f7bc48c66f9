/*
 * Equipment id and reading, both strings; a list of these is what generateExpenses takes.
 */
package com.dornemex.re.housekeeper.improve.meter.bean;

public class EnergyMeterReadingBean {
    //保存时需要的参数
    public String equId; //设备ID
    public String energyRedding; //抄表读数
}

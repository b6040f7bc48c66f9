/*
 * Plain data holder for one row of the maintenance list. It has public mutable fields for the
 * section, component, device name, location and number, the task counts, the saved flag, the
 * level, the latest maintenance date and overdue days, and a link to the equipment entity.
 */
package com.dornemex.re.housekeeper.improve.equ_maintenance.bean;

import com.dornemex.re.housekeeper.model.MaintenanceEquipmentListEntity;

public class MaintenanceListBean  {
    //    单位、区段
    public String sectionName;
    //    所属系统组件
    public String equComponentName;
    //    设备名称
    public String equName;
    //    设备位置
    public String equLocation;
    //    设备编号
    public String equNum;
    //    任务数
    public int allTaskCount;
    //    已保存
    public boolean isSaved;
    //    已提交
    public int submitCount;
    //    已过期数
    public int overdueTaskCount;
    //    巡检等级
    public String level;
    //    最晚维保日期
    public String maintenanceTime;
    //逾期天数
    public int overdueDay;

    public MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity equEntity;
}

/*
 * Holds a single config string field and has no logic of its own.
 */
package com.dornemex.re.housekeeper.improve.equ_patrol.bean;

public class EquLocationConfigBean {
    public String showEquipmentMaintenanceAbnormal;
}

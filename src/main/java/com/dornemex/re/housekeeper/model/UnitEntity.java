/*
 * ORMLite row of table UnitEntity, one row per unit and meter type. Unlike most models here, it
 * does not extend BaseEntity.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 单元, table UnitEntity: the same columns as app.db.UnitEntity2, which the level-102 upgrade
 * copies into this table.
 */
@DatabaseTable(tableName = "UnitEntity")
public class UnitEntity {

    @DatabaseField
    public String buildingId = "";// 楼栋ID
    @DatabaseField
    public String buildingName = "";// 楼栋名称
    @DatabaseField
    public String unitId = "";// 单元ID
    /**
     * This primary key joins the unit id with the meter type, so the same unit can be stored once
     * for each meter type without one row replacing another.
     */
    @DatabaseField(id = true)
    public String unitIdAddMeterType = "";// 单元ID + 表类型
    @DatabaseField
    public String unitName = "";// 单元名称
    @DatabaseField
    public String userId = "";// 用户ID
    @DatabaseField
    public String userName = "";// 用户名称
    @DatabaseField
    public String ecId = "";
    @DatabaseField
    public String projectId = "";// 所属项目ID
    @DatabaseField
    public String meterType = "";// 表类型
}

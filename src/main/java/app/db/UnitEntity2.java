/*
 * ORMLite maps each instance to one row of the UnitEntity_new table, with every column defaulting
 * to an empty string rather than null.
 */
package app.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * @Description 单元实体2
 */

@DatabaseTable(tableName = "UnitEntity_new")
public class UnitEntity2 {

    @DatabaseField
    public String buildingId = "";// 楼栋ID
    @DatabaseField
    public String buildingName = "";// 楼栋名称
    @DatabaseField
    public String unitId = "";// 单元ID
    /**
     * The primary key is unitIdAddMeterType, not unitId, so several rows may share the same unitId
     * as long as this combined value differs.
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

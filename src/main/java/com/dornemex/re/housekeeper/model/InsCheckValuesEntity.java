/*
 * ORMLite row of table t_ins_check_value holding one check parameter's result. Every string column
 * starts empty rather than null.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The value recorded for one check parameter of an equipment-patrol task. valueID (taskID_paramID)
 * is the key, so saving the same pair again overwrites it.
 */
@DatabaseTable(tableName = "t_ins_check_value")
public class InsCheckValuesEntity extends BaseEntity {

    @DatabaseField(id = true)
    public String valueID = "";
    @DatabaseField
    public String taskID = "";
    @DatabaseField
    public String paramID = "";
    @DatabaseField
    public String name = "";
    @DatabaseField
    public String inspectionStandard = "";
    @DatabaseField
    public String score = "";
    /**
     * A new row defaults to 0, the not-checked state, until a result is recorded.
     */
    @DatabaseField
    public int status; //是否合格  0:未检查; 1:合格; 2:不合格
}

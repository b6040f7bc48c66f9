/*
 * Holds status strings and a DelayInspectionEquipmentListEntity payload; fetching the payload
 * writes the strings into its resultEntity, joining status and data.
 */
package com.dornemex.re.housekeeper.model.response;

import com.dornemex.re.housekeeper.model.DelayInspectionEquipmentListEntity;

public class DelayInspectionEquipmentListResponse {
    public String result = "";
    public String msg = "";
    public String code = "";
    public String success = "";
    private DelayInspectionEquipmentListEntity data = new DelayInspectionEquipmentListEntity();

    /**
     * Mutates the stored payload itself, so an entity passed to setData has its resultEntity
     * overwritten on the next read.
     */
    public DelayInspectionEquipmentListEntity getData() {
        data.resultEntity.code = code;
        data.resultEntity.result = result;
        data.resultEntity.msg = msg;
        data.resultEntity.success = success;
        return data;
    }

    public void setData(DelayInspectionEquipmentListEntity data) {
        this.data = data;
    }
}

/*
 * Carries four status strings with an InspectionEquipmentTypeListEntity payload; each fetch of the
 * payload copies those strings into its resultEntity.
 */
package com.dornemex.re.housekeeper.model.response;

import com.dornemex.re.housekeeper.model.InspectionEquipmentTypeListEntity;

public class InspectionEquipmentTypeListResponse {
    public String result = "";
    public String msg = "";
    public String code = "";
    public String success = "";
    private InspectionEquipmentTypeListEntity data = new InspectionEquipmentTypeListEntity();

    /**
     * Overwrites any code, result, msg or success already inside the payload's resultEntity with
     * this response's values, empty strings included.
     */
    public InspectionEquipmentTypeListEntity getData() {
        data.resultEntity.code = code;
        data.resultEntity.result = result;
        data.resultEntity.msg = msg;
        data.resultEntity.success = success;
        return data;
    }

    public void setData(InspectionEquipmentTypeListEntity data) {
        this.data = data;
    }
}

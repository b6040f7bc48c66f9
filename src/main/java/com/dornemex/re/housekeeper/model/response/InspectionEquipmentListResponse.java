/*
 * Pairs status strings with an InspectionEquipmentListEntity payload, writing them into its
 * resultEntity on every getData call.
 */
package com.dornemex.re.housekeeper.model.response;

import com.dornemex.re.housekeeper.model.InspectionEquipmentListEntity;

public class InspectionEquipmentListResponse {
    public String result = "";
    public String msg = "";
    public String code = "";
    public String success = "";
    private InspectionEquipmentListEntity data = new InspectionEquipmentListEntity();

    /**
     * Because copying happens at read time, status strings set after setData still reach the
     * payload returned here.
     */
    public InspectionEquipmentListEntity getData() {
        data.resultEntity.code = code;
        data.resultEntity.result = result;
        data.resultEntity.msg = msg;
        data.resultEntity.success = success;
        return data;
    }

    public void setData(InspectionEquipmentListEntity data) {
        this.data = data;
    }
}

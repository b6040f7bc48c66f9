/*
 * Carries status strings alongside an InspectEquipmentListEntity payload, copying them into the
 * payload's resultEntity on each read.
 */
package com.dornemex.re.housekeeper.model.response;

import com.dornemex.re.housekeeper.model.InspectEquipmentListEntity;

public class InspectEquipmentListResponse {
    public String result = "";
    public String msg = "";
    public String code = "";
    public String success = "";
    private InspectEquipmentListEntity data = new InspectEquipmentListEntity();

    /**
     * Runs the copy on every call, so repeated reads reflect the latest field values.
     */
    public InspectEquipmentListEntity getData() {
        data.resultEntity.code = code;
        data.resultEntity.result = result;
        data.resultEntity.msg = msg;
        data.resultEntity.success = success;
        return data;
    }

    public void setData(InspectEquipmentListEntity data) {
        this.data = data;
    }
}

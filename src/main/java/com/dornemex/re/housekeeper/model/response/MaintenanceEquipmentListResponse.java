/*
 * Holds status strings beside a MaintenanceEquipmentListEntity payload and copies them onto the
 * payload's resultEntity each time getData runs.
 */
package com.dornemex.re.housekeeper.model.response;

import com.dornemex.re.housekeeper.model.MaintenanceEquipmentListEntity;

public class MaintenanceEquipmentListResponse {

    public String result = "";
    public String msg = "";
    public String code = "";
    public String success = "";
    private MaintenanceEquipmentListEntity data = new MaintenanceEquipmentListEntity();

    /**
     * After setData swaps in a new payload, the next call here fills that new payload's
     * resultEntity instead of the old one's.
     */
    public MaintenanceEquipmentListEntity getData() {
        data.resultEntity.code = code;
        data.resultEntity.result = result;
        data.resultEntity.msg = msg;
        data.resultEntity.success = success;
        return data;
    }

    public void setData(MaintenanceEquipmentListEntity data) {
        this.data = data;
    }
}

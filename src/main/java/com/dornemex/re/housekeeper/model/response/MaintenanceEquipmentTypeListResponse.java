/*
 * Pairs four status strings with a MaintenanceEquipmentTypeListEntity payload, merging them into
 * its resultEntity on each read so status and data travel together.
 */
package com.dornemex.re.housekeeper.model.response;

import com.dornemex.re.housekeeper.model.MaintenanceEquipmentTypeListEntity;

public class MaintenanceEquipmentTypeListResponse {

    public String result = "";
    public String msg = "";
    public String code = "";
    public String success = "";
    private MaintenanceEquipmentTypeListEntity data = new MaintenanceEquipmentTypeListEntity();

    /**
     * Needs a non-null payload and resultEntity; the instance created at construction is used
     * until setData replaces it.
     */
    public MaintenanceEquipmentTypeListEntity getData() {
        data.resultEntity.code = code;
        data.resultEntity.result = result;
        data.resultEntity.msg = msg;
        data.resultEntity.success = success;
        return data;
    }

    public void setData(MaintenanceEquipmentTypeListEntity data) {
        this.data = data;
    }
}

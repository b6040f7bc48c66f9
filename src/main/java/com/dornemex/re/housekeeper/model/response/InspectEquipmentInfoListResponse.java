/*
 * Pairs four status strings with an InspectEquipmentInfoListEntity payload and stamps them onto
 * the payload's resultEntity whenever getData is called.
 */
package com.dornemex.re.housekeeper.model.response;

import com.dornemex.re.housekeeper.model.InspectEquipmentInfoListEntity;

public class InspectEquipmentInfoListResponse {
    public String result = "";
    public String msg = "";
    public String code = "";
    public String success = "";
    private InspectEquipmentInfoListEntity data = new InspectEquipmentInfoListEntity();

    /**
     * Empty-string defaults mean a payload read before the strings are set carries four empty
     * values, not nulls.
     */
    public InspectEquipmentInfoListEntity getData() {
        data.resultEntity.code = code;
        data.resultEntity.result = result;
        data.resultEntity.msg = msg;
        data.resultEntity.success = success;
        return data;
    }

    public void setData(InspectEquipmentInfoListEntity data) {
        this.data = data;
    }
}

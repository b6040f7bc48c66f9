/*
 * Bundles status strings and an InspectionProjectListEntity payload, syncing the strings into the
 * payload's resultEntity when it is read.
 */
package com.dornemex.re.housekeeper.model.response;

import com.dornemex.re.housekeeper.model.InspectionProjectListEntity;

public class InspectionProjectListResponse {
    public String result = "";
    public String msg = "";
    public String code = "";
    public String success = "";
    private InspectionProjectListEntity data = new InspectionProjectListEntity();

    /**
     * Returns the same object on each call after refreshing its status, so holders of it see
     * updates made by later calls.
     */
    public InspectionProjectListEntity getData() {
        data.resultEntity.code = code;
        data.resultEntity.result = result;
        data.resultEntity.msg = msg;
        data.resultEntity.success = success;
        return data;
    }

    public void setData(InspectionProjectListEntity data) {
        this.data = data;
    }
}

/*
 * Holds status strings beside an InspectionEquGroupListEntity payload and transfers them to that
 * payload's resultEntity each time getData runs.
 */
package com.dornemex.re.housekeeper.model.response;

import com.dornemex.re.housekeeper.model.InspectionEquGroupListEntity;

public class InspectionEquGroupListResponse {
    public String result = "";
    public String msg = "";
    public String code = "";
    public String success = "";
    private InspectionEquGroupListEntity data = new InspectionEquGroupListEntity();

    /**
     * Hands back the stored instance itself, so callers and this response share one payload.
     */
    public InspectionEquGroupListEntity getData() {
        data.resultEntity.code = code;
        data.resultEntity.result = result;
        data.resultEntity.msg = msg;
        data.resultEntity.success = success;
        return data;
    }

    public void setData(InspectionEquGroupListEntity data) {
        this.data = data;
    }
}

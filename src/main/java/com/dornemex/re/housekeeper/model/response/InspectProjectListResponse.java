/*
 * Bundles status strings with an InspectProjectListEntity payload; reading the payload merges the
 * strings into its resultEntity.
 */
package com.dornemex.re.housekeeper.model.response;

import com.dornemex.re.housekeeper.model.InspectProjectListEntity;

public class InspectProjectListResponse {
    public String result = "";
    public String msg = "";
    public String code = "";
    public String success = "";
    private InspectProjectListEntity data = new InspectProjectListEntity();

    /**
     * Needs data and data.resultEntity non-null, since it writes through both before returning the
     * same stored object.
     */
    public InspectProjectListEntity getData() {
        data.resultEntity.code = code;
        data.resultEntity.result = result;
        data.resultEntity.msg = msg;
        data.resultEntity.success = success;
        return data;
    }

    public void setData(InspectProjectListEntity data) {
        this.data = data;
    }
}

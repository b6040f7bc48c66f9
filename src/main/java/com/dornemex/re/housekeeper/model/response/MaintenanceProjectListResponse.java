/*
 * Carries status strings with a MaintenanceProjectListEntity payload; reading the payload copies
 * the strings into its resultEntity.
 */
package com.dornemex.re.housekeeper.model.response;

import com.dornemex.re.housekeeper.model.MaintenanceProjectListEntity;

public class MaintenanceProjectListResponse {

    public String result = "";
    public String msg = "";
    public String code = "";
    public String success = "";
    private MaintenanceProjectListEntity data = new MaintenanceProjectListEntity();

    /**
     * Because the strings are public fields, any direct assignment to them before this call is
     * reflected in the returned payload.
     */
    public MaintenanceProjectListEntity getData() {
        data.resultEntity.code = code;
        data.resultEntity.result = result;
        data.resultEntity.msg = msg;
        data.resultEntity.success = success;
        return data;
    }

    public void setData(MaintenanceProjectListEntity data) {
        this.data = data;
    }
}

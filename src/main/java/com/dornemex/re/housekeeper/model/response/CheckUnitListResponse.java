/*
 * Bundles status strings with a CheckUnitListEntity payload and copies them onto it each time the
 * payload is fetched.
 */
package com.dornemex.re.housekeeper.model.response;

import com.dornemex.re.housekeeper.model.CheckUnitListEntity;

public class CheckUnitListResponse {
    public String result = "";
    public String msg = "";
    public String code = "";
    public String success = "";
    private CheckUnitListEntity data = new CheckUnitListEntity();

    /**
     * Copies rather than links, so code, result, msg and success must be set before this call to
     * show up in the payload.
     */
    public CheckUnitListEntity getData() {
        data.resultEntity.code = code;
        data.resultEntity.result = result;
        data.resultEntity.msg = msg;
        data.resultEntity.success = success;
        return data;
    }

    public void setData(CheckUnitListEntity data) {
        this.data = data;
    }
}

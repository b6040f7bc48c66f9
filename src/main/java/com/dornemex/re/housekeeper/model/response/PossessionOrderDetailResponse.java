/*
 * Bundles status strings with a single PossessionOrderDetailEntity payload and stamps them onto
 * its resultEntity whenever the payload is fetched.
 */
package com.dornemex.re.housekeeper.model.response;

import com.dornemex.re.housekeeper.model.PossessionOrderDetailEntity;

public class PossessionOrderDetailResponse {

    public String result = "";
    public String msg = "";
    public String code = "";
    public String success = "";
    private PossessionOrderDetailEntity data = new PossessionOrderDetailEntity();

    /**
     * Writes in place on every call, so the returned entity and this response keep pointing at one
     * shared payload.
     */
    public PossessionOrderDetailEntity getData() {
        data.resultEntity.code = code;
        data.resultEntity.result = result;
        data.resultEntity.msg = msg;
        data.resultEntity.success = success;
        return data;
    }

    public void setData(PossessionOrderDetailEntity data) {
        this.data = data;
    }
}

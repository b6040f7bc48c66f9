/*
 * Holds status strings beside a SupplierListEntity payload, copying them into the payload's
 * resultEntity on each read.
 */
package com.dornemex.re.housekeeper.model.response;

import com.dornemex.re.housekeeper.model.SupplierListEntity;

public class SupplierListResponse {

    public String result = "";
    public String msg = "";
    public String code = "";
    public String success = "";
    private SupplierListEntity data = new SupplierListEntity();

    /**
     * Empty strings, not nulls, are copied when no status was set, since each field starts as an
     * empty string.
     */
    public SupplierListEntity getData() {
        data.resultEntity.code = code;
        data.resultEntity.result = result;
        data.resultEntity.msg = msg;
        data.resultEntity.success = success;
        return data;
    }

    public void setData(SupplierListEntity data) {
        this.data = data;
    }
}

/*
 * Pairs status strings with a SupplierRelationListEntity payload and writes them into that
 * payload's resultEntity whenever getData is called.
 */
package com.dornemex.re.housekeeper.model.response;

import com.dornemex.re.housekeeper.model.SupplierRelationListEntity;

public class SupplierRelationListResponse {

    public String result = "";
    public String msg = "";
    public String code = "";
    public String success = "";
    private SupplierRelationListEntity data =new SupplierRelationListEntity();

    /**
     * Repeated calls only recopy the same values, so reading the payload twice gives the same
     * status unless a field changed in between.
     */
    public SupplierRelationListEntity getData() {
        data.resultEntity.code = code;
        data.resultEntity.result = result;
        data.resultEntity.msg = msg;
        data.resultEntity.success = success;
        return data;
    }

    public void setData(SupplierRelationListEntity data) {
        this.data = data;
    }
}

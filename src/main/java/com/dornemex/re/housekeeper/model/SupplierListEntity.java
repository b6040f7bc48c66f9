/*
 * Serializable response wrapper. resultEntity and supplierList start non-null, and time is kept as
 * the text the response carries.
 */
package com.dornemex.re.housekeeper.model;

import java.util.ArrayList;

/**
 * The project's suppliers as /api/supplier/getSupplierList returns them, with the list time that
 * HousekeeperPrefs keeps to tell when the list must be fetched again.
 */
public class SupplierListEntity extends BaseEntity {

    private static final long serialVersionUID = -1823416329052771953L;
    public ResultEntity resultEntity = new ResultEntity();
    public ArrayList<SupplierEntity> supplierList = new ArrayList<SupplierEntity>();
    public String time = "";
}

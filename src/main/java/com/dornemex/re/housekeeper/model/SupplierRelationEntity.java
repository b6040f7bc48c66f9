/*
 * ORMLite row for the building-level supplier link. Unlike the unit and room variants, it has no
 * part or unit column, only batch, check building and type.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * Links a supplier to a check building of a batch. Keyed by _id.
 */
public class SupplierRelationEntity extends BaseEntity {

    @DatabaseField(id = true)
    public String _id = "";
    @DatabaseField
    public String supplierID = "";
    @DatabaseField
    public String checkBatchID = "";
    @DatabaseField
    public String checkBuildingID = "";
    @DatabaseField
    public String type = "";
    @DatabaseField
    public String ecId = "";
    @DatabaseField
    public String userId = "";
    @DatabaseField
    public String projectId = "";
}

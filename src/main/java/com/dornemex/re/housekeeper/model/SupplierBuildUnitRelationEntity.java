/*
 * ORMLite row for the unit-level supplier link. Unlike the building-level relation, it records
 * which part and which build unit the supplier covers.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * Links a supplier to a part of one build unit of a check building. Keyed by _id
 * (batch_building_checkBuilding_part_unit_supplier_type).
 */
public class SupplierBuildUnitRelationEntity extends BaseEntity {

    /**
     * The key strings together every id, so saving the same supplier, part, unit, batch, building
     * and type twice yields the same _id and one row.
     */
    @DatabaseField(id = true)
    public String _id = "";
    @DatabaseField
    public String supplierID = "";
    @DatabaseField
    public String partID = "";
    @DatabaseField
    public String buildUnitID = "";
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

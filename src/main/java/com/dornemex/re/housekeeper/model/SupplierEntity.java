/*
 * ORMLite row for one supplier, scoped by ec, user and project ids.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * A supplier (or responsibility unit) of the project, downloaded with the base data. bSelected is the
 * picker's mark and is not stored.
 */
public class SupplierEntity extends BaseEntity {

    @DatabaseField(id = true)
    public String id = "";
    @DatabaseField
    public String name = "";
    @DatabaseField
    public String ecId = "";
    @DatabaseField
    public String userId = "";
    @DatabaseField
    public String projectId = "";

    /**
     * This field is not persisted, so every supplier read from the table starts unselected. A
     * picker must reapply its marks after loading.
     */
    public boolean bSelected = false;
}

/*
 * The floors of one building unit, plus a rebuild flag.
 */
package com.dornemex.re.housekeeper.model;

import java.util.ArrayList;

/**
 * The floors of one build unit. bUpdate marks that the unit's floor views must be rebuilt.
 */
public class CheckFloorListEntity extends BaseEntity {

    private static final long serialVersionUID = -5319464807395426108L;
    public ArrayList<CheckFloorEntity> rows = new ArrayList<CheckFloorEntity>();
    /**
     * Starts true, so a new list always asks for its views to be built.
     */
    public boolean bUpdate = true;
}

/*
 * A list of check parts.
 */
package com.dornemex.re.housekeeper.model;

import java.util.ArrayList;

/**
 * A list of check parts: the parts of a room, or the parts picked in the problem filter (passed
 * between CheckRoomProblemFilterActivity and CheckRoomActivityV2 as the "CheckPartListEntity" extra).
 */
public class CheckPartListEntity extends BaseEntity {

    /**
     * Fixed serialization ID for this list class.
     */
    private static final long serialVersionUID = 4127734593121675370L;
    public ArrayList<CheckPartEntity> rows = new ArrayList<CheckPartEntity>();
}

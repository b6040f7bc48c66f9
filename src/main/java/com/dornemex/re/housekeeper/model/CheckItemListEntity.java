/*
 * A list of check items.
 */
package com.dornemex.re.housekeeper.model;

import java.util.ArrayList;

/**
 * A list of check items: the items of a part, or the items picked in the problem filter (passed
 * between CheckRoomProblemFilterActivity and CheckRoomActivityV2 as the "CheckItemListEntity" extra).
 */
public class CheckItemListEntity extends BaseEntity {

    /**
     * Fixed so serialized copies in extras stay readable across builds.
     */
    private static final long serialVersionUID = -3169318720942474302L;
    public ArrayList<CheckItemEntity> rows = new ArrayList<CheckItemEntity>();
}

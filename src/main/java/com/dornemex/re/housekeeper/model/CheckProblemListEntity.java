/*
 * Problems of one room.
 */
package com.dornemex.re.housekeeper.model;

import java.util.ArrayList;

/**
 * The check problems of one room.
 */
public class CheckProblemListEntity extends BaseEntity {

    private static final long serialVersionUID = 6807164385170873523L;
    public ArrayList<CheckProblemDetailEntity> rows = new ArrayList<CheckProblemDetailEntity>();
}

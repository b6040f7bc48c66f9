/*
 * Question list of one check item.
 */
package com.dornemex.re.housekeeper.model;

import java.util.ArrayList;

/**
 * The questions (problem descriptions) of one check item.
 */
public class CheckItemQuestionListEntity extends BaseEntity {

    /**
     * Fixed serialization ID for this list class.
     */
    private static final long serialVersionUID = 2264180215498207767L;
    public ArrayList<CheckItemQuestionEntity> rows = new ArrayList<CheckItemQuestionEntity>();
}

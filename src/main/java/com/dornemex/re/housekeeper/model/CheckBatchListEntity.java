/*
 * Container for a page of check batches that is filled through its setters rather than by parsing
 * JSON; rows and resultEntity start non-null and empty.
 */
package com.dornemex.re.housekeeper.model;

import java.util.ArrayList;

public class CheckBatchListEntity extends BaseEntity {
    private static final long serialVersionUID = 1599077371102128606L;
    public ResultEntity                    resultEntity= new ResultEntity();
    public ArrayList<CheckBatchEntity>     rows        = new ArrayList<CheckBatchEntity>();
    /**
     * Starts as the string "-1" and keeps that value until setTotal is called.
     */
    public String                          total       = "-1";
    /**
     * @param data the data to set
     */
    public void setRows(ArrayList<CheckBatchEntity> data) {
        // Stores the given list object itself, so later changes to it by the caller show up here.
        this.rows = data;
    }
    /**
     * @param total the total to set
     */
    public void setTotal(String total) {
        this.total = total;
    }
    
    
}

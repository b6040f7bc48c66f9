/*
 * Holds one check item as an ORMLite row, along with in-memory selection state and its list of
 * problem details. Values are set through one setter per field. Every column is a String that
 * defaults to "", so an unset value reads as "" rather than null.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;

public class CheckItemEntity extends BaseEntity {

    private static final long serialVersionUID = 7260431259638906780L;
    @DatabaseField
    public String checkItemID      = "";
    @DatabaseField
    public String checkName        = "";
    @DatabaseField
    public String content          = "";
    @DatabaseField
    public String itemProblemCount = "";
    @DatabaseField
    public String isDefault        = "";
    @DatabaseField
    public String checkPartID      = "";
    @DatabaseField
    public String checkPart        = "";
    @DatabaseField
    public String id               = "";
    @DatabaseField
    public String name             = "";
    @DatabaseField
    public String ecId             = "";
    @DatabaseField
    public String userId           = "";
    @DatabaseField
    public String projectId        = "";
    /**
     * Primary key; this String _id hides the int _id in BaseEntity, which get_id and set_id still
     * use.
     */
    @DatabaseField( id = true)
    public String _id              = "";

    /**
     * Not a column, so a row read back from the database starts unselected.
     */
    public boolean bSelected = false;

    /**
     * Not a column; it starts empty, and setCheckProblemList swaps in the given list itself.
     */
    public ArrayList<CheckProblemDetailEntity> checkProblemList = new ArrayList<CheckProblemDetailEntity>();

    public void setCheckItemID(String checkItemID) {
        this.checkItemID = checkItemID;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setItemProblemCount(String itemProblemCount) {
        this.itemProblemCount = itemProblemCount;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setCheckPartID(String checkPartID) {
        this.checkPartID = checkPartID;
    }

    /**
     * Writes the same field as setCheckPartID, so either capitalisation stores into checkPartID.
     */
    public void setCheckPartId(String checkPartID) {
        this.checkPartID = checkPartID;
    }

    public void setCheckPart(String checkPart) {
        this.checkPart = checkPart;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param checkProblemList the checkProblemList to set
     */
    public void setCheckProblemList(ArrayList<CheckProblemDetailEntity> checkProblemList) {
        this.checkProblemList = checkProblemList;
    }

}

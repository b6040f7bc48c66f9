/*
 * Holds one check part as an ORMLite row and links it, through separate ID columns, to a template,
 * a room model and its image, a batch, a room and a building, together with its problem counts.
 * Every column is a String that defaults to "", so an unset value reads as "" and never as null.
 * Setters cover only some fields; the rest are assigned directly.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

public class CheckPartEntity extends BaseEntity {

    private static final long serialVersionUID = 8338297630545500533L;
    @DatabaseField
    public String  id                = "";
    /**
     * Primary key; this String hides the int _id in BaseEntity, and get_id and set_id keep acting
     * on that int, while id is a separate ordinary column.
     */
    @DatabaseField( id = true )
    public String  _id               = "";
    @DatabaseField
    public String  name              = "";
    @DatabaseField
    public String  checkTemplateID   = "";
    @DatabaseField
    public String  checkPartID       = "";
    @DatabaseField
    public String  checkPart         = "";
    @DatabaseField
    public String  partProblemCount  = "";
    @DatabaseField
    public String  roomModelID       = "";
    @DatabaseField
    public String  roomModelName     = "";
    @DatabaseField
    public String  horizontal        = "";
    @DatabaseField
    public String  vertical          = "";
    @DatabaseField
    public String  width             = "";
    @DatabaseField
    public String  height            = "";
    /**
     * partProblemCount, problemCount and passProblemCount are three separate columns; setting one
     * leaves the others unchanged.
     */
    @DatabaseField
    public String  problemCount      = "";
    @DatabaseField
    public String  roomModelImageID  = "";
    @DatabaseField
    public String  roomModelImageName= "";
    @DatabaseField
    public String  ecId              = "";
    @DatabaseField
    public String  userId            = "";
    @DatabaseField
    public String  projectId         = "";
    @DatabaseField
    public String checkBatchID      = "";
    @DatabaseField
    public String	roomId			= "";
    @DatabaseField
    public String type    = "";
    @DatabaseField
    public String checkBuildingId = "";
    @DatabaseField
    public String	buildingId		= "";
    @DatabaseField
    public String passProblemCount = "";

    /**
     * Because it has no DatabaseField annotation, it is neither written nor read, so a row loaded
     * from the table keeps the "" default.
     */
    public String isDefault = "";//该标记是检查部位表非数据库字段

    /**
     * Also not a column; setbSelected is its setter, and each new instance starts false.
     */
    public boolean bSelected = false;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCheckTemplateID(String checkTemplateID) {
        this.checkTemplateID = checkTemplateID;
    }

    public void setCheckPartID(String checkPartID) {
        this.checkPartID = checkPartID;
    }

    public void setCheckPart(String checkPart) {
        this.checkPart = checkPart;
    }

    public void setPartProblemCount(String partProblemCount) {
        this.partProblemCount = partProblemCount;
    }

    public void setRoomModelID(String roomModelID) {
        this.roomModelID = roomModelID;
    }

    public void setHorizontal(String horizontal) {
        this.horizontal = horizontal;
    }

    public void setVertical(String vertical) {
        this.vertical = vertical;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setProblemCount(String problemCount) {
        this.problemCount = problemCount;
    }

    /**
     * @param bSelected the bSelected to set
     */
    public void setbSelected(boolean bSelected) {
        this.bSelected = bSelected;
    }

}

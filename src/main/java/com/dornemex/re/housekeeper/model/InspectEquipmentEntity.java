/*
 * Describes one inspected device, stored by ORMLite as a text-only row keyed by equID. The
 * inspection-project list and the lists of InspectionRecordEntity, MaintenanceRecordEntity and
 * PhotoEntity are plain fields. They are not stored with the row and have to be filled separately
 * after loading.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;

/**
 * 点检，巡检设备
 *
 */
public class InspectEquipmentEntity extends BaseEntity
{
    private static final long serialVersionUID = 4418724923293510162L;

    /**
     * Starts empty; its setter is setInspectProjectList, named after the project list rather than
     * after this field.
     */
    public ArrayList<InspectProjectEntity> equInspectList = new ArrayList<InspectProjectEntity>();
    @DatabaseField(id=true)
    public String equID="";
    @DatabaseField
    public String inspectNum="";
    @DatabaseField
    public String installAddress="";
    @DatabaseField
    public String equNumber="";
    @DatabaseField
    public String equName="";
    @DatabaseField
    public String userId= "";
    @DatabaseField
    public String projectID="";
    @DatabaseField
    public String equTypeID="";
    @DatabaseField
    public String checkStatus="";
    @DatabaseField
    public String level="";
    
    @DatabaseField
    public String pID="";
    @DatabaseField
    public String isLockStr="";
    @DatabaseField
    public String typeStr="";
    /**保养单位*/
    @DatabaseField
    public String maiUnit="";
    /**客户*/
    @DatabaseField
    public String customer="";
    /**出厂时间*/
    @DatabaseField
    public String factoryTime="";
    /**购买时间*/
    @DatabaseField
    public String purDate="";
    /**安装时间*/
    @DatabaseField
    public String installDate="";
    /**维护保养人员*/
    @DatabaseField
    public String insEmpName="";
    /**责任人员*/
    @DatabaseField
    public String maiEmpName="";
    /**所属区域*/
    @DatabaseField
    public String equSubareaName="";
    /**设备规格*/
    @DatabaseField
    public String specification="";
    
    /**图片路径*/
    @DatabaseField
    public String devicePicUrls="";
    
    /**保养合同状态*/
    @DatabaseField
    public String maiContractStatus="";
    /**保养合同开始时间*/
    @DatabaseField
    public String maiContractStartTime="";
    /**保养合同结束时间*/
    @DatabaseField
    public String maiContractEndTime="";

    /**
     * These three lists have no initializer, so unlike equInspectList they are null until
     * assigned; readers must check before iterating.
     */
    public ArrayList<InspectionRecordEntity> equInsPlanEntryVoList;
    public ArrayList<MaintenanceRecordEntity> equMaiPlanEntryVoList;
    public ArrayList<PhotoEntity> equPhotoList;
    
    public void setCheckStatus(String checkStatus)
    {
        this.checkStatus = checkStatus;
    }
    
    public void setEquID(String equID)
    {
        this.equID = equID;
    }
    
    public void setEquName(String equName)
    {
        this.equName = equName;
    }
    
    public void setEquNumber(String equNumber)
    {
        this.equNumber = equNumber;
    }
    
    public void setEquTypeID(String equTypeID)
    {
        this.equTypeID = equTypeID;
    }
    
    public void setInspectNum(String inspectNum)
    {
        this.inspectNum = inspectNum;
    }
    
    public void setInspectProjectList(ArrayList<InspectProjectEntity> inspectProjectList)
    {
        // Null is turned into a fresh empty list, so this setter never leaves equInspectList null.
        // Any other list is stored as the same object, not copied.
        if( inspectProjectList == null )
        {
            equInspectList = new ArrayList<InspectProjectEntity>();
        } else
        {
            this.equInspectList = inspectProjectList;
        }
    }
    
    public void setInstallAddress(String installAddress)
    {
        this.installAddress = installAddress;
    }
    
    public void setLevel(String level)
    {
        this.level = level;
    }
    
    public void setUserId(String userId)
    {
        this.userId = userId;
    }
    
    /**
     * Spelled with a lower-case "p" after "set", as written; no method named setProjectID exists.
     */
    public void setprojectID(String projectID)
    {
        this.projectID = projectID;
    }
}

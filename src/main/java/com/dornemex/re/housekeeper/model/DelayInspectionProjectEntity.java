/*
 * Describes one inspection item of a device in the delay flow, stored by ORMLite as a text-only
 * row keyed by idAddPlanDate. Every setter but setUrlList is a bare assignment, including those
 * for planDate, projectId, level and delayDate, whose columns are declared at the end of the
 * class. setUrlList alone filters its input, so an empty value from a caller cannot replace a URL
 * list that was already set.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;

/**
 * 点检，巡检项目
 *
 */
public class DelayInspectionProjectEntity extends BaseEntity
{
    
    private static final long serialVersionUID = -5990967295638908201L;
    
    /**
     * An ordinary column, not the key; several rows can share this id when their idAddPlanDate
     * values differ.
     */
    @DatabaseField
    public String id="";
    /**本地生成的主键（虚拟主键），由id和计划巡检日期时间拼成*/
    @DatabaseField(id = true)
    public String idAddPlanDate = "";
    @DatabaseField
    public String insProId="";
    @DatabaseField
    public String ecId="";
    @DatabaseField
    public String equId="";
    @DatabaseField
    public String equName="";
    @DatabaseField
    public String checkName="";
    @DatabaseField
    public String methods="";
    @DatabaseField
    public String requirements="";
    @DatabaseField
    public String isMai="";
    @DatabaseField
    public String maiNumber="";
    @DatabaseField
    public String description="";
    @DatabaseField
    public String urlList="";
    /** 整理后的绝对地址，根据\n来拆分 */
    @DatabaseField
    public String imgPathList="";
    /**
     * Like imgPathList, this is stored as one string per row. Any list structure is left to the
     * code that joins the values before saving and splits them after loading.
     */
    @DatabaseField
    public String imgDataList = "";
    /**
     * Capitalised field names: setBigImgUrl and setSmallImgUrl assign them without "this.". That
     * works because their parameters start with a lower-case letter and do not shadow the fields.
     */
    @DatabaseField
    public String BigImgUrl="";
    @DatabaseField
    public String SmallImgUrl="";
    @DatabaseField
    public String status="";
    @DatabaseField
    public String createTime="";
    @DatabaseField
    public String userId="";
    @DatabaseField
    public String userName="";
    /** 是否提交成功过 */
    @DatabaseField
    public String isSubmitSuc = "";
    
    public void setBigImgUrl(String bigImgUrl)
    {
        BigImgUrl = bigImgUrl;
    }
    
    public void setCheckName(String checkName)
    {
        this.checkName = checkName;
    }
    
    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }
    
    /**
     * The delayDate, level, planDate and projectId fields set by these setters are declared at the
     * bottom of the class. Their position in the source does not affect access.
     */
    public void setDelayDate(String delayDate)
    {
        this.delayDate = delayDate;
    }
    
    public void setDescription(String description)
    {
        this.description = description;
    }
    
    public void setEcId(String ecId)
    {
        this.ecId = ecId;
    }
    
    public void setEquId(String equId)
    {
        this.equId = equId;
    }
    
    public void setEquName(String equName)
    {
        this.equName = equName;
    }
    
    public void setId(String id)
    {
        this.id = id;
    }
    
    public void setIdAddPlanDate(String idAddPlanDate)
    {
        this.idAddPlanDate = idAddPlanDate;
    }
    
    public void setImgDataList(String imgDataList)
    {
        this.imgDataList = imgDataList;
    }
    
    public void setImgPathList(String imgPathList)
    {
        this.imgPathList = imgPathList;
    }
    
    public void setInsProId(String insProId)
    {
        this.insProId = insProId;
    }
    
    public void setIsMai(String isMai)
    {
        this.isMai = isMai;
    }

    /**
     * Stored as text, so a success flag is compared as a string value; it starts as "".
     */
    public void setIsSubmitSuc(String isSubmitSuc)
    {
        this.isSubmitSuc = isSubmitSuc;
    }

    public void setLevel(String level)
    {
        this.level = level;
    }
    
    public void setMaiNumber(String maiNumber)
    {
        this.maiNumber = maiNumber;
    }
    
    public void setMethods(String methods)
    {
        this.methods = methods;
    }
    
    public void setPlanDate(String planDate)
    {
        this.planDate = planDate;
    }
    
    public void setProjectId(String projectId)
    {
        this.projectId = projectId;
    }
    
    public void setRequirements(String requirements)
    {
        this.requirements = requirements;
    }
    
    public void setSmallImgUrl(String smallImgUrl)
    {
        SmallImgUrl = smallImgUrl;
    }
    
    public void setStatus(String status)
    {
        this.status = status;
    }
    
    /**
     * Empty values, as judged by MaxLengthWatcher.isEmptyValue, are ignored and the previous urlList is
     * kept. To clear urlList, assign the field directly.
     */
    public void setUrlList(String urlList)
    {
    	if( !MaxLengthWatcher.isEmptyValue( urlList ) )
    	{
    		this.urlList = urlList;
    	}
    }
    
    public void setUserId(String userId)
    {
        this.userId = userId;
    }
    
    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    @DatabaseField
    public String planDate="";
    @DatabaseField
    public String projectId="";

    @DatabaseField
    public String level="";
    @DatabaseField
    public String delayDate="";
}

/*
 * Holds the answer to a delay query for periodic equipment: a ResultEntity status, a total and the
 * equipment rows. Only the nested DelayInspectionEquipmentEntity has ORMLite columns, and it is
 * keyed by idAddPlanDate. Its list of inspection projects is a plain field and is not stored with
 * the row. Every setter is a bare assignment with no checks.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;

/**
 * 周期性所有的设备，用于延期接口查询
 */
public class DelayInspectionEquipmentListEntity extends BaseEntity
{
	public ResultEntity	resultEntity			= new ResultEntity();

	/**
	 * Defaults to "-1" rather than "", so a total of "-1" means no value has been set yet.
	 */
	public String		total					= "-1";
	/**
	 * Starts as an empty list. setRows replaces it outright and accepts null, after which callers
	 * must check for null before iterating.
	 */
	public ArrayList<DelayInspectionEquipmentEntity>	rows	= new ArrayList<DelayInspectionEquipmentEntity>();

	private static final long	serialVersionUID	= -726879237217316773L;

	public static class DelayInspectionEquipmentEntity extends BaseEntity
	{
		/**
		 * An ordinary column; the table key is idAddPlanDate, so the same id may appear once for
		 * each distinct key value.
		 */
		@DatabaseField
		public String	id			= "";
		/**本地生成的主键（虚拟主键），由id和计划巡检日期时间拼成*/
		@DatabaseField(id = true)
		public String idAddPlanDate = "";
		@DatabaseField
		public String	name		= "";
		@DatabaseField
		public String	installAddress	= "";
		@DatabaseField
		public String	level		= "";
		@DatabaseField
		public String	planDate				= "";
		@DatabaseField
		public String	checkStatus				= "";
		@DatabaseField
		public String	status					= "";
		@DatabaseField
		public String	userId					= "";
		@DatabaseField
		public String	userName				= "";
		@DatabaseField
		public String	stu					= "";
		@DatabaseField
		public String	projectId				= "";
		@DatabaseField
		public String	number				= "";
		@DatabaseField
		public String	equTypeID			= "";
		@DatabaseField
		public String	delayDate			= "";
		
		public ArrayList<DelayInspectionProjectEntity> inspectProjectList = new ArrayList<DelayInspectionProjectEntity>();

		private static final long	serialVersionUID	= 6473355582770549341L;
		
		public void setCheckStatus(String checkStatus)
		{
			this.checkStatus = checkStatus;
		}
		
		public void setDelayDate(String delayDate)
		{
			this.delayDate = delayDate;
		}
		
		public void setEquTypeID(String equTypeID)
		{
			this.equTypeID = equTypeID;
		}
		
		public void setId(String id)
		{
			this.id = id;
		}
		public void setIdAddPlanDate(String idAddPlanDate)
		{
			this.idAddPlanDate = idAddPlanDate;
		}
		
		public void setInspectProjectList(ArrayList<DelayInspectionProjectEntity> inspectProjectList)
		{
			this.inspectProjectList = inspectProjectList;
		}
		
		public void setInstallAddress(String installAddress)
		{
			this.installAddress = installAddress;
		}
		public void setLevel(String level)
		{
			this.level = level;
		}
		public void setName(String name)
		{
			this.name = name;
		}
		
		public void setNumber(String number)
		{
			this.number = number;
		}
		
		public void setPlanDate(String planDate)
		{
			this.planDate = planDate;
		}
		
		public void setProjectId(String projectId)
		{
			this.projectId = projectId;
		}
		
		public void setStatus(String status)
		{
			this.status = status;
		}
		public void setStu(String stu)
		{
			this.stu = stu;
		}
		
		public void setUserId(String userId)
		{
			this.userId = userId;
		}
		
		public void setUserName(String userName)
		{
			this.userName = userName;
		}
		
	}
	
	public void setRows(ArrayList<DelayInspectionEquipmentEntity> rows)
	{
		this.rows = rows;
	}

	public void setTotal(String total)
	{
		this.total = total;
	}
}

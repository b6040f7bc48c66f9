/*
 * Wraps a page of inspection equipment groups: a result object, a String total that defaults to
 * "-1", and rows of the nested group entity. Each group row is an ORMLite-mapped record keyed by
 * idAddPlanDate. It also carries an in-memory list of InspectionEquipmentInGroupEntity.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;

public class InspectionEquGroupListEntity extends BaseEntity {

	private static final long serialVersionUID = -1556236064082584371L;

	public ResultEntity resultEntity = new ResultEntity();

	public String total = "-1";
	public ArrayList<InspectionEquGroupEntity> rows = new ArrayList<InspectionEquGroupEntity>();
	
	
	public static class InspectionEquGroupEntity extends BaseEntity{
		
		private static final long serialVersionUID = 5808827841838043284L;
		/**
		 * Not a database field, so ORMLite neither stores nor restores this list; a group read
		 * from the database comes back with this empty list.
		 */
		public ArrayList<InspectionEquipmentInGroupEntity> inspectEquipmentList = new ArrayList<InspectionEquipmentInGroupEntity>();
		@DatabaseField
		public String id = "";
		@DatabaseField(id = true)
		public String idAddPlanDate = "";
		@DatabaseField
		public String number = "";
		@DatabaseField
		public String name = "";
		@DatabaseField
		public String planDate = "";
		@DatabaseField
		public String userId = "";
		@DatabaseField
		public String userName = "";
		@DatabaseField
		public String projectId = "";

		public void setId(String id) {
			this.id = id;
		}
		
		/**
		 * There is no null check here, unlike the list setters on InspectEquipmentInfoEntity, so
		 * passing null leaves the field null.
		 */
		public void setInspectEquipmentList(ArrayList<InspectionEquipmentInGroupEntity> inspectEquipmentList) {
			this.inspectEquipmentList = inspectEquipmentList;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setNumber(String number) {
			this.number = number;
		}

		public void setPlanDate(String planDate) {
			this.planDate = planDate;
		}
	}

	public void setRows(ArrayList<InspectionEquGroupEntity> rows) {
		this.rows = rows;
	}

	public void setTotal(String total) {
		this.total = total;
	}

}

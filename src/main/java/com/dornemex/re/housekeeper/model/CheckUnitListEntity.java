/*
 * Wraps lists of CheckUnitEntity with a result envelope and a total count string, with no
 * persistence. Both list setters write to rows, so the data field keeps its initial empty list
 * unless assigned directly.
 */
package com.dornemex.re.housekeeper.model;

import java.util.ArrayList;

	public class CheckUnitListEntity extends BaseEntity
	{
		public ResultEntity resultEntity = new ResultEntity();

		private static final long serialVersionUID = -8986621920623632065L;

		public ArrayList<CheckUnitEntity> data = new ArrayList<CheckUnitEntity>();

		public ArrayList<CheckUnitEntity> rows = new ArrayList<CheckUnitEntity>();
		
		/**
		 * Holds the string "-1" until setTotal assigns another value.
		 */
		public String total = "-1";

		/**
		 * Writes rows, not data, with null replaced by an empty list, so after a call data and
		 * rows may differ.
		 */
		public void setData(ArrayList<CheckUnitEntity> rows) {
			if (rows == null)
			this.rows = new ArrayList<CheckUnitEntity>();
			else
			this.rows = rows;
		}

		/**
		 * Null becomes an empty list; otherwise the caller's list is kept by reference.
		 */
		public void setRows(ArrayList<CheckUnitEntity> rows) {
			if (rows == null)
			this.rows = new ArrayList<CheckUnitEntity>();
			else
			this.rows = rows;
		}

		public void setTotal(String total) {
			this.total = total;
		}

	}

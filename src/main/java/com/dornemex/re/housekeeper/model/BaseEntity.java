package com.dornemex.re.housekeeper.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseEntity implements Serializable {

	private static final long serialVersionUID = -6030202653805602939L;
	/**
	 * Transient, so Java serialization skips it and it comes back as 0. Subclasses that declare
	 * their own String _id hide this field, and get_id/set_id still act on this int.
	 */
	public transient int _id = 0;
	
	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	/**
	 * Status envelope of a response. Any field whose key is absent stays "" and never null.
	 */
	public static class ResultEntity extends BaseEntity {

		private static final long serialVersionUID = -2376107593097483627L;
		public String result = "";
		public String data = "";
		public String msg = "";
		public String code = "";
		public String success = "";

		public ResultEntity() {

		}

		public static ResultEntity parse(JSONObject jsonObject) throws JSONException {

			ResultEntity entity = new ResultEntity();

			if (jsonObject.has("result"))
				entity.result = jsonObject.getString("result");

			// Reads "data" as a string. BACKUP_InspectionEquipmentTypeListEntity.parse also reads
			// the same key as an object.
			if (jsonObject.has("data"))
				entity.data = jsonObject.getString("data");
			
			if (jsonObject.has("msg"))
				entity.msg = jsonObject.getString("msg");
			
			if (jsonObject.has("code"))
				entity.code = jsonObject.getString("code");
			
			if (jsonObject.has("success"))
				entity.success = jsonObject.getString("success");

			return entity;
		}

		/**
		 * @return the code
		 */
		public String getCode() {
			return code;
		}

		/**
		 * @return the data
		 */
		public String getData() {
			return data;
		}

		/**
		 * @return the msg
		 */
		public String getMsg() {
			return msg;
		}

		/**
		 * @return the result
		 */
		public String getResult() {
			return result;
		}

		/**
		 * @return the success
		 */
		public String getSuccess() {
			return success;
		}

		/**
		 * @param code the code to set
		 */
		public void setCode(String code) {
			this.code = code;
		}

		/**
		 * @param data the data to set
		 */
		public void setData(String data) {
			this.data = data;
		}

		/**
		 * @param msg the msg to set
		 */
		public void setMsg(String msg) {
			this.msg = msg;
		}

		/**
		 * @param result the result to set
		 */
		public void setResult(String result) {
			this.result = result;
		}

		/**
		 * @param success the success to set
		 */
		public void setSuccess(String success) {
			this.success = success;
		}

		public static long getSerialversionuid() {
			return serialVersionUID;
		}
		
	}

}

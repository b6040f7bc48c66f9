/*
 * Carries the four top-level status strings beside a CheckRoomCountEntity, and getData copies them
 * into its resultEntity.
 */
package com.dornemex.re.housekeeper.model.response;

import com.dornemex.re.housekeeper.model.CheckRoomCountEntity;

public class CheckRoomCountResponse {

	public String result = "";
	public String msg = "";
	public String code = "";
	public String success = "";
	
	private CheckRoomCountEntity data = new CheckRoomCountEntity();
	
	/**
	 * Writes into the same instance each call, so data and its resultEntity must be non-null.
	 */
	public CheckRoomCountEntity getData() {
		data.resultEntity.code = code;
		data.resultEntity.result = result;
		data.resultEntity.msg = msg;
		data.resultEntity.success = success;
		
		return data;
	}

	public void setData(CheckRoomCountEntity data) {
		this.data = data;
	}
}

/*
 * Carries the four top-level status strings beside a CheckRoomBaseInfoEntity, and getData copies
 * them into its resultEntity.
 */
package com.dornemex.re.housekeeper.model.response;

import com.dornemex.re.housekeeper.model.CheckRoomBaseInfoEntity;

public class CheckRoomBaseInfoResponse {


	public String result = "";
	public String msg = "";
	public String code = "";
	public String success = "";
	
	private CheckRoomBaseInfoEntity data = new CheckRoomBaseInfoEntity();

	/**
	 * Writes into the same instance each call, so data and its resultEntity must be non-null.
	 */
	public CheckRoomBaseInfoEntity getData() {
		data.resultEntity.code = code;
		data.resultEntity.result = result;
		data.resultEntity.msg = msg;
		data.resultEntity.success = success;
		
		return data;
	}

	public void setData(CheckRoomBaseInfoEntity data) {
		this.data = data;
	}
}

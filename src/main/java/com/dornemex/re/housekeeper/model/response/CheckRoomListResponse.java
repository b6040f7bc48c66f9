/*
 * Carries the four top-level status strings beside a CheckRoomListEntity, and getData copies them
 * into its resultEntity.
 */
package com.dornemex.re.housekeeper.model.response;

import com.dornemex.re.housekeeper.model.CheckRoomListEntity;

public class CheckRoomListResponse {

	public String result = "";
	public String msg = "";
	public String code = "";
	public String success = "";
	
	private CheckRoomListEntity data = new CheckRoomListEntity();

	/**
	 * Writes into the same instance each call, so data and its resultEntity must be non-null.
	 */
	public CheckRoomListEntity getData() {
		data.resultEntity.code = code;
		data.resultEntity.result = result;
		data.resultEntity.msg = msg;
		data.resultEntity.success = success;
		
		return data;
	}

	public void setData(CheckRoomListEntity data) {
		this.data = data;
	}
}

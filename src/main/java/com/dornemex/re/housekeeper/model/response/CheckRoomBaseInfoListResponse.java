/*
 * Carries the four top-level status strings beside a CheckRoomBaseInfoListEntity, and getData
 * copies them into its resultEntity.
 */
package com.dornemex.re.housekeeper.model.response;

import com.dornemex.re.housekeeper.model.CheckRoomBaseInfoListEntity;

public class CheckRoomBaseInfoListResponse {


	public String result = "";
	public String msg = "";
	public String code = "";
	public String success = "";
	
	private CheckRoomBaseInfoListEntity data = new CheckRoomBaseInfoListEntity();

	/**
	 * Writes into the same instance each call, so data and its resultEntity must be non-null.
	 */
	public CheckRoomBaseInfoListEntity getData() {
		data.resultEntity.code = code;
		data.resultEntity.result = result;
		data.resultEntity.msg = msg;
		data.resultEntity.success = success;
		
		return data;
	}

	public void setData(CheckRoomBaseInfoListEntity data) {
		this.data = data;
	}
}

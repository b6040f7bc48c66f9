/*
 * Carries the top-level result, msg, code and success strings beside a CheckBatchListEntity.
 * getData copies them into that entity's resultEntity.
 */
package com.dornemex.re.housekeeper.model.response;

import com.dornemex.re.housekeeper.model.CheckBatchListEntity;

public class CheckBatchListResponse {

	public String result = "";
	public String msg = "";
	public String code = "";
	public String success = "";
	
	private CheckBatchListEntity data = new CheckBatchListEntity();
	
	/**
	 * Copies on every call into the same instance, so data and its resultEntity must be non-null.
	 */
	public CheckBatchListEntity getData() {
		data.resultEntity.code = code;
		data.resultEntity.result = result;
		data.resultEntity.msg = msg;
		data.resultEntity.success = success;
		
		return data;
	}

	public void setData(CheckBatchListEntity data) {
		this.data = data;
	}
}

/*
 * Carries the four top-level status strings beside a CheckProblemDetailEntity, and getData copies
 * them into that entity's resultEntity.
 */
package com.dornemex.re.housekeeper.model.response;

import com.dornemex.re.housekeeper.model.CheckProblemDetailEntity;

public class CheckProblemDetailResponse {

	public String result = "";
	public String msg = "";
	public String code = "";
	public String success = "";
	
	private CheckProblemDetailEntity data = new CheckProblemDetailEntity();

	/**
	 * Writes into the same instance each call, so data and its resultEntity must be non-null.
	 */
	public CheckProblemDetailEntity getData() {
		data.resultEntity.code = code;
		data.resultEntity.result = result;
		data.resultEntity.msg = msg;
		data.resultEntity.success = success;
		
		return data;
	}

	public void setData(CheckProblemDetailEntity data) {
		this.data = data;
	}
}

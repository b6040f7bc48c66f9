/*
 * Holds a problem list response: four status strings, a list of CheckProblemDetailEntity and a
 * ResultEntity that is rebuilt on demand from those strings.
 */
package com.dornemex.re.housekeeper.model.response;

import com.dornemex.re.housekeeper.model.BaseEntity;
import com.dornemex.re.housekeeper.model.CheckProblemDetailEntity;

import java.util.ArrayList;

public class CheckProblemListResponse {

	private BaseEntity.ResultEntity resultEntity;
	
	public String result = "";
	public String msg = "";
	public String code = "";
	public String success = "";
	
	private ArrayList<CheckProblemDetailEntity> data = new ArrayList<CheckProblemDetailEntity>();
	
	/**
	 * Returns the held list itself; it starts empty unless setData replaces it.
	 */
	public ArrayList<CheckProblemDetailEntity> getData() {
		return data;
	}

	/**
	 * Each call creates a new ResultEntity from the current four strings and overwrites the field.
	 * An instance returned earlier does not see later setter changes.
	 */
	public BaseEntity.ResultEntity getResultEntity() {
		resultEntity = new BaseEntity.ResultEntity();
		resultEntity.code = code;
		resultEntity.result = result;
		resultEntity.msg = msg;
		resultEntity.success = success;
		
		return resultEntity;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setData(ArrayList<CheckProblemDetailEntity> data) {
		this.data = data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setSuccess(String success) {
		this.success = success;
	}
	
}

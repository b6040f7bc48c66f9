/*
 * Keeps a reply's four status strings apart from its CheckUnitEntity list; getResultEntity packs
 * the strings into a fresh BaseEntity.ResultEntity per call, so status and list are read
 * separately.
 */
package com.dornemex.re.housekeeper.model.response;

import com.dornemex.re.housekeeper.model.BaseEntity;
import com.dornemex.re.housekeeper.model.CheckUnitEntity;

import java.util.ArrayList;

public class CheckUnitListForTreeResponse {
    public String result = "";
    public String msg = "";
    public String code = "";
    public String success = "";
    private ArrayList<CheckUnitEntity> data = new ArrayList<>();
    /**
     * Holds the last object built by getResultEntity; it stays null until that method runs.
     */
    private BaseEntity.ResultEntity resultEntity;

    public ArrayList<CheckUnitEntity> getData() {
        return data;
    }

    /**
     * Returns a new object every call, so edits to it do not change this response's fields.
     */
    public BaseEntity.ResultEntity getResultEntity(){
        resultEntity = new BaseEntity.ResultEntity();
        resultEntity.code = this.code;
        resultEntity.result = this.result;
        resultEntity.msg = this.msg;
        resultEntity.success = this.success;
        return resultEntity;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(ArrayList<CheckUnitEntity> data) {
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

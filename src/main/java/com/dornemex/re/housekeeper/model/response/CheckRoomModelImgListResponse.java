/*
 * Pairs four status strings with a CheckRoomModelImgListEntity payload, merging them into that
 * payload whenever it is read.
 */
package com.dornemex.re.housekeeper.model.response;

import com.dornemex.re.housekeeper.model.CheckRoomModelImgListEntity;

public class CheckRoomModelImgListResponse {
    public String result = "";
    public String msg = "";
    public String code = "";
    public String success = "";
    private CheckRoomModelImgListEntity data = new CheckRoomModelImgListEntity();

    /**
     * Copies the current strings on every call, so later field changes reach the payload only at
     * the next read.
     */
    public CheckRoomModelImgListEntity getData() {
        data.resultEntity.code = code;
        data.resultEntity.result = result;
        data.resultEntity.msg = msg;
        data.resultEntity.success = success;
        return data;
    }

    public void setData(CheckRoomModelImgListEntity data) {
        this.data = data;
    }
}

/*
 * Carries a reply's status strings and a CheckRoomModelEntity payload; reading the payload stamps
 * those strings onto it.
 */
package com.dornemex.re.housekeeper.model.response;

import com.dornemex.re.housekeeper.model.CheckRoomModelEntity;

public class CheckRoomModelResponse {
    public String result = "";
    public String msg = "";
    public String code = "";
    public String success = "";
    private CheckRoomModelEntity data = new CheckRoomModelEntity();

    /**
     * Writes into data.resultEntity in place, so it needs data and its resultEntity non-null; a
     * null passed to setData fails here.
     */
    public CheckRoomModelEntity getData() {
        data.resultEntity.code = code;
        data.resultEntity.result = result;
        data.resultEntity.msg = msg;
        data.resultEntity.success = success;
        return data;
    }

    public void setData(CheckRoomModelEntity data) {
        this.data = data;
    }
}

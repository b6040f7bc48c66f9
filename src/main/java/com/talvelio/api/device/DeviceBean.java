/*
 * Holds the identifiers that DeviceInfoReader collects; fields are set one by one and read back
 * only through toString.
 */
package com.talvelio.api.device;

/**
 * 终端设备信息类
 */
public class DeviceBean {

    private String deviceId;
    private String macAddress;
    private String serialNum;
    private String model;
    private String simSerialNum;


    public void setSimSerialNum(String simSerialNum) {
        this.simSerialNum = simSerialNum;
    }
    public void setDeviceId(String deviceId){
        this.deviceId = deviceId;
    }
    public void setMacAddress(String macAddress){
        this.macAddress = macAddress;
    }
    public void setSerialNum(String serialNum){
        this.serialNum = serialNum;
    }
    public void setModel(String model){
        this.model = model;
    }
    @Override
    public String toString() {
        // The labels differ from the field names, and any field never set prints as "null".
        return "GeqBean{" +
                "Device_ID='" + deviceId+ '\'' +
                ", Mac_Adress='" + macAddress+ '\'' +
                ", Serial_num='" + serialNum + '\'' +
                ", Model='" + model + '\'' +
                ", SimSerialNum='" + simSerialNum + '\'' +
                '}';
    }
}

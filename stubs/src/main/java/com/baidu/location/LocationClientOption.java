/*
 * Stand-in for com.baidu.location.LocationClientOption (Baidu location SDK): the request settings
 * LocationClient reads (the interval in ms; below 1000 means a single fix).
 */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    public enum FirstLocType { SPEED_IN_FIRST_LOC, ACCURACY_IN_FIRST_LOC }

    int scanSpan;
    boolean openGps;
    String coorType = "gcj02";

    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public int getScanSpan() { return scanSpan; }
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    public void setOpenGnss(boolean openGnss) { this.openGps = openGnss; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    /**
     * These choices are dropped in this stub, while the real SDK stores them and they shape what
     * each fix carries, such as the address.
     */
    public void setIsNeedAddress(boolean need) { }
    public void setIsNeedLocationDescribe(boolean need) { }
    public void setIsNeedLocationPoiList(boolean need) { }
    public void setLocationMode(LocationMode mode) { }
    public void setFirstLocType(FirstLocType type) { }
    public void setAddrType(String addrType) { }
    public void setServiceName(String serviceName) { }
    public void setPriority(int priority) { }
    public void setIgnoreKillProcess(boolean ignore) { }
}

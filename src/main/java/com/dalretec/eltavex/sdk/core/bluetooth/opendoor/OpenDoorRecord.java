/*
 * Holds the fields of one open-door attempt as strings and serialises them with toString into a
 * single semicolon-separated line. Most fields default to "0" and the rest to an empty string.
 * createTime comes from System.nanoTime at construction, so it can order or time records within
 * one process run but is not a wall-clock time.
 */
package com.dalretec.eltavex.sdk.core.bluetooth.opendoor;

public class OpenDoorRecord  {

    private String deviceAddress = "";
    private String deviceName = "";
    private String retryCount = String.valueOf(0);
    private String errorCode = String.valueOf(0);
    private String duration = String.valueOf(0);
    private String result = "";
    private String state = String.valueOf(0);
    private String attempts = String.valueOf(0);
    private String message = "";
    private String flag = String.valueOf(0);
    private String battery = String.valueOf(0);
    private String signal = String.valueOf(0);
    private String extra = String.valueOf(0);

    /**
     * No code here assigns it, so it stays 0 and toString output begins with "0;".
     */
    private long sequence;

    private long createTime = System.nanoTime();


    public long getCreateTime() {
        return createTime;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }



    @Override
    public String toString() {
        // Writes 14 fields in a fixed order, each followed by ';'. A default record gives
        // "0;;;0;0;0;;0;0;;0;0;0;0;". Values are not escaped, so a value containing ';' shifts
        // every field after it.
        StringBuilder sb = new StringBuilder();
        sb.append(sequence).append(";");
        sb.append(deviceAddress).append(";");
        sb.append(deviceName).append(";");
        sb.append(retryCount).append(";");
        sb.append(errorCode).append(";");
        sb.append(duration).append(";");
        sb.append(result).append(";");
        sb.append(state).append(";");
        sb.append(attempts).append(";");
        sb.append(message).append(";");
        sb.append(flag).append(";");
        sb.append(battery).append(";");
        sb.append(signal).append(";");
        sb.append(extra).append(";");
        return sb.toString();
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}

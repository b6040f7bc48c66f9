/*
 * Holds three strings, id, setType and module, with no logic.
 */
package com.dornemex.re.housekeeper.improve.meter.bean;

public class MeterQrCodeBean {
    public String id;
    public String setType;
    public String module;
}

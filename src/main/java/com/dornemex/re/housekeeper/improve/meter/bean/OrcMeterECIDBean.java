/*
 * Holds a single string field whose name is kept exactly as written.
 */
package com.dornemex.re.housekeeper.improve.meter.bean;

public class OrcMeterECIDBean {
    public String open_ORCMeterRead_ecid_key;
}

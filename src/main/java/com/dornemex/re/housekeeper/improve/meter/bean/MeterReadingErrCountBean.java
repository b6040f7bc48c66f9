/*
 * Holds one int count, which stays 0 when never set.
 */
package com.dornemex.re.housekeeper.improve.meter.bean;

public class MeterReadingErrCountBean {
    public int total;
}

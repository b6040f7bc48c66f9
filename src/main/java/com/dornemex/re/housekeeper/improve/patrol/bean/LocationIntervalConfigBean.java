/*
 * Carries a single public String field, kept as text rather than a number.
 */
package com.dornemex.re.housekeeper.improve.patrol.bean;

public class LocationIntervalConfigBean {

    public String locationUploadInterval;

}
